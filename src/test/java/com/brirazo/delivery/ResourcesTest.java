/*
 * Pins the generated resource id of the driver_app_icon drawable to a fixed integer. It also
 * checks that this integer loads a drawable in the running app and maps back to that entry name,
 * so using the raw number and using R.drawable give the same icon.
 */
package com.brirazo.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.deliverykpg.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void notificationIconKeepsTheNumberOrderNotifierUses() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(2131230896, R.drawable.driver_app_icon);
        assertNotNull(context.getDrawable(2131230896));
        assertEquals("driver_app_icon", context.getResources().getResourceEntryName(2131230896));
    }
}
