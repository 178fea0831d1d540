/*
 * Round-trips parcelable model classes through one shared Parcel and shows ErrorDialogFragment in
 * a Robolectric activity. FeatureVersion must read back equal to what it wrote. SessionCreator
 * must read header-framed fields in any order, skip field ids it does not read and leave the
 * parcel just past the object. The dialog test checks that a preset dialog is shown and forwards
 * cancel, and that without a preset the fragment shows its own alert.
 */
package app.model;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.gms.common.internal.safeparcel.ParcelWriter;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    final Parcel parcel = Parcel.obtain();

    @Test
    public void featureVersionReadsBackEqual() {
        FeatureVersion written = new FeatureVersion("maps", 12L);
        written.writeToParcel(parcel, 0);
        // Rewinds so the creator reads from the start of what was written.
        parcel.setDataPosition(0);
        assertEquals(written, FeatureVersion.CREATOR.createFromParcel(parcel));
    }

    @Test
    public void sessionFieldsReadInAnyOrderSkippingUnknownOnes() {
        int header = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 4, 1);
        // Field 9 is written among the known fields and the string field comes last, so the
        // creator must skip by size and cannot rely on field order.
        ParcelWriter.writeLong(parcel, 9, 5L);
        ParcelWriter.writeString(parcel, 1, "session");
        ParcelWriter.finishObjectHeader(parcel, header);
        // Written after the object, so reading 42 back shows that the creator stopped exactly at
        // the object's end.
        parcel.writeInt(42);
        parcel.setDataPosition(0);
        SessionInfo info = (SessionInfo) new SessionCreator().createFromParcel(parcel);
        assertEquals("session", info.stringValue);
        assertTrue(info.secondFlag);
        assertEquals(42, parcel.readInt());
    }

    ErrorDialogFragment show(Activity activity, Dialog preset) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        fragment.dialog = preset;
        fragment.show(activity.getFragmentManager(), null);
        // Runs the show transaction now, so the dialog exists and is showing when this method
        // returns.
        activity.getFragmentManager().executePendingTransactions();
        return fragment;
    }

    @Test
    public void errorDialogShowsThePresetOrAnEmptyAlertAndForwardsCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog preset = new Dialog(activity);
        boolean[] cancelled = {false};
        show(activity, preset).cancelListener = dialog -> cancelled[0] = true;
        assertTrue(preset.isShowing());
        preset.cancel();
        // The cancel reaches the listener only after the main looper runs.
        idleMainLooper();
        assertTrue(cancelled[0]);
        ErrorDialogFragment empty = show(activity, null);
        assertSame(empty.alertDialog, empty.getDialog());
        assertTrue(empty.alertDialog.isShowing());
    }
}
