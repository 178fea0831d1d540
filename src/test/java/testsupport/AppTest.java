/*
 * Sets up state for the app's tests before each one. It puts static fields of the app's
 * activities, services and helpers back to their start values, because those fields would
 * otherwise carry over between tests in the same JVM. licensed stores the preferences a licence
 * answer leaves behind. grant grants permissions on the shadow application. idleUntil pumps the
 * main looper while answers from other threads arrive.
 */
package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirazo.delivery.Service.FirebaseMessageService;
import com.brirazo.delivery.Service.MyBroadcastReceivers;
import com.brirazo.delivery.Service.Service;
import com.brirazo.delivery.ui.Activity.ConversationActivity;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.brirazo.delivery.ui.Activity.SplashScreenActivity;
import com.brirazo.delivery.util.Constant;
import com.deliverykpg.driver.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import app.orders.OrderNotifier;
import database.DatabaseProvider;
import provider.TokenProvider;
import standin.Backend;
import util.PreferenceHelper;

/**
 * Common start of the app's tests: the process-wide state as on a fresh start, the backend
 * stand-in running, and the tone's media known to Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Set anew in freshState before each test.
     */
    public Application app;

    @Before
    public void freshState() {
        app = RuntimeEnvironment.getApplication();
        // Built with this test's Application before any other step; every static PreferenceHelper
        // call in licensed and the tests comes after it.
        new PreferenceHelper(app);
        Backend.start();
        // start runs before every test and is also called by Launcher; reset then clears whatever
        // the previous test gave Backend, such as settings.
        Backend.reset();
        DatabaseProvider.getInstance().reset();
        com.google.android.play.core.appupdate.AppUpdateManager.availability = 1;
        TokenProvider.instance = null;
        MainActivity.sharedTokenProvider = null;
        MainActivity.toneIsPlaying = false;
        MainActivity.toneAlertDialog = MainActivity.fallbackToneDialog = null;
        MainActivity.deniedPermissionCount = SplashScreenActivity.permissionDeniedCount = 0;
        MainActivity.added_bitmap = null;
        OrderNotifier.orderRef = null;
        OrderNotifier.socketListener = null;
        OrderNotifier.alertPlayer = null;
        OrderNotifier.lastLatitude = OrderNotifier.lastLongitude = 0;
        FirebaseMessageService.player = null;
        // A timer left running by an earlier test is cancelled.
        if (Service.timer != null) Service.timer.cancel();
        // Defaults to GPS on; the GPS test sets it to false itself.
        MyBroadcastReceivers.lastGpsState = true;
        ConversationActivity.reloadPending = false;
        // Left null, so a test that builds the API client directly must set it first, as the
        // missing-settings test does.
        Constant.BASE_URL = null;
        Constant.GPS_PROVIDED = false;
        Constant.latitude = Constant.longitude = Constant.header = 0;
        // The alert tone's URI is built from the package name and the raw resource id.
        // MediaInfo(600_000, 0) gives it a duration of 600,000 ms (ten minutes) and no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.alert_notification),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /** Writes what a licensed answer stores, pointing at the backend stand-in. */
    public static void licensed(boolean socket) {
        PreferenceHelper.putBoolean("anLiveChecked", true);
        PreferenceHelper.putString("anLiver", "licence");
        // Both base-URL keys get the same Backend URL, with or without a trailing slash as
        // Backend.baseUrl() returns it.
        PreferenceHelper.putString("anLiverBaseUrl", Backend.baseUrl());
        PreferenceHelper.putString("anliverBaseUrlWithSlash", Backend.baseUrl());
        if (socket) PreferenceHelper.putBoolean("has_socket", true);
    }

    public void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /** Runs the main looper until done holds (answers come from other threads), 5 s at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One last idle runs callbacks posted during the final sleep. On a timeout the method
        // returns without failing and leaves the verdict to the caller's asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
