/*
 * Drives the splash screen under Robolectric through its startup steps: the licence check, the
 * download of remote settings, the terms dialog, the GPS prompt and the location permission
 * requests that end in MainActivity. launch sets the GPS provider state and then runs the activity
 * through setup(). click presses a dialog button and drains the main looper. answer feeds a
 * permission answer back the way the system delivers it. launchBehindTerms stores a licence and
 * accepted terms, so a launch goes straight to the permission request with code 102. Answers from
 * the licence server and Backend arrive on other threads, so tests wait with idleUntil before
 * asserting.
 */
package com.brirazo.delivery.ui;

import static android.Manifest.permission.*;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static util.PreferenceHelper.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.brirazo.delivery.Service.MyBroadcastReceivers;
import com.brirazo.delivery.ui.Activity.*;
import com.brirazo.delivery.util.Constant;
import com.google.android.material.snackbar.Snackbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import api.ApiService;
import network.ApiClient;
import standin.Backend;
import standin.LicenceServer;
import testsupport.AppTest;

public class SplashScreenActivityTest extends AppTest {
    private SplashScreenActivity launch(boolean gps) {
        // The provider state is set before setup() because the GPS-off test expects the settings
        // request to be started already when launch returns.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    private static void click(AlertDialog dialog, int which) {
        // performClick runs the button's listener, and idle() then runs whatever it posted
        // (dismiss, permission request, finish) so the caller's asserts see it.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the last permission request as the system does. */
    private static void answer(Activity activity, int... results) {
        // The results must line up by index with request.requestedPermissions; for example, the
        // fine and coarse location request takes two results.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // These are the extra names the platform uses to carry the requested permissions and their
        // results back to the activity.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Calling the hidden dispatchActivityResult reflectively with the
        // "@android:requestPermissions:" prefix makes Activity route the answer to
        // onRequestPermissionsResult with the original request code, as a real system answer
        // would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                from(String.class, "@android:requestPermissions:"), from(int.class, request.requestCode),
                from(int.class, Activity.RESULT_OK), from(Intent.class, data), from(String.class, "test"));
    }

    private SplashScreenActivity launchBehindTerms() {
        // No socket flag is stored, and the stored terms flag keeps the terms dialog from showing
        // (checked at the end of the terms test).
        licensed(false);
        putBoolean("terms_and_condition", true);
        return launch(true);
    }

    @Test
    public void freshInstallShowsTheRefusalAndTheNextLaunchAsksForTheLicensedApp() throws Exception {
        // Nothing licence-related is stored yet, so this launch asks the licence server, whose
        // refusal is shown as a toast.
        LicenceServer.start();
        SplashScreenActivity activity = launch(true);
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This app is not licensed for this device.", ShadowToast.getTextOfLatestToast());
        // The refusal still records that the check ran (anLiveChecked) but stores no licence
        // (anLiver), and the splash neither shows a dialog nor starts another screen.
        assertTrue(contains("anLiveChecked"));
        assertFalse(contains("anLiver"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ShadowToast.reset();
        // With anLiveChecked stored and no anLiver, the second launch gives a different toast,
        // read with no wait, so the check is not repeated.
        launch(true);
        assertEquals("Please try to install Licensed App", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void licensedLaunchStoresTheRemoteSettings() throws Exception {
        Backend.settings.put("storeColor", "#123456");
        Backend.settings.put("intentDomains", List.of("maps.example"));
        licensed(false);
        launch(true);
        // The two settings come from separate requests, so the test waits for both keys.
        idleUntil(() -> contains("storeColor") && contains("intentDomains"));
        assertEquals("#123456", getString("storeColor"));
        // intentDomains is stored as a single string holding the list, so only containment of the
        // domain is checked.
        assertTrue(getString("intentDomains").contains("maps.example"));
    }

    @Test
    public void missingSettingsRetryAFewTimesAndStoreNoDomains() throws Exception {
        // AppTest leaves BASE_URL null, so it is set before the client is built; Backend has not
        // been given any settings here.
        Constant.BASE_URL = Backend.baseUrl();
        ApiService api = ApiClient.getClient().create(ApiService.class);
        StoreColorCallback storeColor = new StoreColorCallback();
        api.getSetting("storeColor").enqueue(storeColor);
        api.getSetting("intentDomains").enqueue(new IntentDomainsCallback());
        // StoreColorCallback retries on a missing setting. The sleep and second idle give a fifth
        // retry time to show up, and the assert then pins the count at exactly 4.
        idleUntil(() -> storeColor.retries == 4);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, storeColor.retries);
        assertFalse(contains("storeColor"));
        // A missing intentDomains setting is stored as the empty list "[]" rather than left unset.
        assertEquals("[]", getString("intentDomains"));

        // The key is removed first, so that the wait below can only end on the new write.
        remove("intentDomains");
        // Nothing listens on port 1, so this request fails at connection, and the failure path
        // must also store "[]".
        Constant.BASE_URL = "http://127.0.0.1:1/";
        ApiClient.getClient().create(ApiService.class).getSetting("intentDomains").enqueue(new IntentDomainsCallback());
        idleUntil(() -> contains("intentDomains"));
        assertEquals("[]", getString("intentDomains"));
    }

    @Test
    public void termsAcceptedGoOnToThePermissionsAndDeclinedCloseTheSplash() {
        licensed(false);
        SplashScreenActivity activity = launch(true);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(terms.isShowing());
        assertEquals("Terms and Conditions", shadowOf(terms).getTitle().toString());
        assertTrue(shadowOf(terms).getMessage().toString().startsWith("Delivery Driver shares your live location"));
        assertEquals("Decline", terms.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // Accepting stores terms_and_condition and moves on to the location permission request
        // with code 102.
        click(terms, AlertDialog.BUTTON_POSITIVE);
        assertTrue(getBoolean("terms_and_condition"));
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(activity.isFinishing());

        // Clearing the flag makes the next launch show the terms dialog again.
        remove("terms_and_condition");
        activity = launch(true);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // Declining may start intents, but any that do must be implicit: none may name a
        // component, so no screen of the app follows.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }

        // The reset makes sure a dialog left from the earlier launches can't pass for one shown by
        // this launch.
        ShadowAlertDialog.reset();
        launchBehindTerms();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void gpsOffAsksToTurnItOn() {
        licensed(false);
        putBoolean("terms_and_condition", true);
        // AppTest sets lastGpsState to true, so it is set to false here together with the provider
        // being off.
        MyBroadcastReceivers.lastGpsState = false;
        SplashScreenActivity activity = launch(false);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.intent.getAction());
        // 104 is the request code the splash uses for the location-settings screen; the result
        // calls below reuse it.
        assertEquals(104, asked.requestCode);
        // An OK result marks GPS as provided and continues to the permission request (code 102).
        activity.onActivityResult(104, Activity.RESULT_OK, null);
        assertTrue(Constant.GPS_PROVIDED);
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);

        // A cancelled result toasts and finishes the splash instead.
        activity.onActivityResult(104, Activity.RESULT_CANCELED, null);
        assertEquals("GPS is not enabled", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultsLeadToTheMainScreen() {
        SplashScreenActivity activity = launchBehindTerms();
        assertEquals(102, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Granting on the shadow application first makes later permission checks agree with the
        // answer fed in next.
        grant(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
        answer(activity, PERMISSION_GRANTED, PERMISSION_GRANTED);
        // Background location is asked for in a separate request only after fine and coarse are
        // granted.
        assertEquals(ACCESS_BACKGROUND_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        grant(ACCESS_BACKGROUND_LOCATION);
        answer(activity, PERMISSION_GRANTED);
        // Once all three are granted, the splash starts MainActivity and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With everything granted the splash goes straight on.
        activity = launchBehindTerms();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedAndOtherPermissionResults() {
        SplashScreenActivity activity = launchBehindTerms();
        ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
        // A first denial re-asks with the same code 102, which shows as a new request object.
        answer(activity, PERMISSION_DENIED, PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadowOf(activity).getLastRequestedPermission();
        assertNotSame(first, again);
        assertEquals(102, again.requestCode);
        Snackbar.last = null;
        // A second denial shows a Snackbar and asks no more.
        // SplashScreenActivity.permissionDeniedCount, which AppTest resets to 0, keeps track of
        // this.
        answer(activity, PERMISSION_DENIED, PERMISSION_DENIED);
        assertNotNull(Snackbar.last);
        assertSame(again, shadowOf(activity).getLastRequestedPermission());

        // The test makes this request itself, with code 106, to reach the notification branch of
        // the result handler.
        ActivityCompat.requestPermissions(activity, new String[]{POST_NOTIFICATIONS}, 106);
        ShadowActivity.PermissionsRequest notifications = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, true);
        answer(activity, PERMISSION_DENIED);
        // The first argument is evaluated before the assignment, so the old request is compared
        // with the new one, and notifications then holds the new request.
        assertNotSame(notifications, notifications = shadowOf(activity).getLastRequestedPermission());
        assertEquals(106, notifications.requestCode);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(POST_NOTIFICATIONS, false);
        answer(activity, PERMISSION_DENIED); // denied for good: asked no more
        assertSame(notifications, shadowOf(activity).getLastRequestedPermission());

        // A result with code 100 and fine location granted brings up the background-location
        // dialog instead of a request.
        activity.onRequestPermissionsResult(100, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_GRANTED});
        AlertDialog background = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Use Background Location?", shadowOf(background).getTitle().toString());
        click(background, AlertDialog.BUTTON_POSITIVE);
        // The positive button requests background location with code 101.
        assertEquals(101, shadowOf(activity).getLastRequestedPermission().requestCode);
        click(background, AlertDialog.BUTTON_NEGATIVE);
        // The negative button opens this app's details page in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
