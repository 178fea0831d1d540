/*
 * Exercises both location services, the order-location upload and the restart job under
 * Robolectric, with the main looper and LocationManager driven by shadows. The static helpers log
 * in user 7, run queued main-thread work and read values back from DatabaseProvider.
 * OrderAlertsTest imports them too, so their paths and the user id must stay in step across both
 * files. Each test then checks what the code under test leaves behind: foreground notifications,
 * values written under User/7, services started and restart broadcasts counted.
 */
package com.brirazo.delivery.Service;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;

import com.brirazo.delivery.restarter.JobService;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.brirazo.delivery.util.Constant;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import app.orders.OrderNotifier;
import database.DatabaseProvider;
import provider.TokenProvider;
import testsupport.AppTest;
import util.PreferenceHelper;

public class LocationServicesTest extends AppTest {
    /**
     * Builds on licensed, then stores the login flags with user id 7. Every User/7 path checked in
     * these tests comes from this id. It also creates the shared TokenProvider that MainActivity
     * exposes.
     */
    static void loggedIn(boolean socket) {
        licensed(socket);
        PreferenceHelper.putBoolean("LoggedIn", true);
        PreferenceHelper.putString("UserId", "7");
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(RuntimeEnvironment.getApplication());
    }

    void fix(double lat, double lng, float bearing) {
        // The main clock moves ahead 10 seconds before the fix is simulated, so delayed work
        // already queued has run. The fix is stamped with the current elapsed realtime.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        idle();
    }

    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * getNextStartedService removes the intent from the shadow's queue, so each call reads the
     * next recorded start.
     */
    String started() {
        return shadowOf(app).getNextStartedService().getComponent().getClassName();
    }

    static boolean listening() {
        // True once some listener in DatabaseProvider is registered on the order path of user 7.
        return DatabaseProvider.getInstance().paths.containsValue("User/7/order");
    }

    static JsonElement db(String path) {
        return DatabaseProvider.getInstance().get(path);
    }

    @Test
    public void sharesTheLocationUntilStopped() throws Exception {
        loggedIn(false);
        Intent start = new Intent("startLocationService");
        // Permission has not been granted yet, so the service starts without going to the
        // foreground and no notification is recorded.
        assertNull(shadowOf(Robolectric.buildService(MyLocationService.class, start).create().startCommand(0, 1).get()).getLastForegroundNotification());

        grant(ACCESS_FINE_LOCATION);
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class, start).create().startCommand(0, 1);
        assertEquals(175, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Live Location Sharing", shadowOf(service.get()).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        fix(12.5, 77.25, 90.7f);
        assertEquals(77.25, Constant.longitude, 0);
        // A bearing of 90.7 is stored as 90, which shows the fraction is dropped and not rounded
        // to 91.
        assertEquals(90, Constant.header);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> db("User/7/heading") != null);
        assertEquals(12.5, db("User/7/latitude").getAsDouble(), 0);
        assertEquals(90, db("User/7/heading").getAsInt());

        service.withIntent(new Intent("stopLocationService")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        // After the stop command, a new fix at (1, 2) leaves Constant.latitude at 12.5, so updates
        // no longer reach the shared constants.
        fix(1, 2, 3);
        assertEquals(12.5, Constant.latitude, 0);
        // Handler.post returns false once its looper is quitting, so this shows that destroy shuts
        // down the service's handler thread.
        assertFalse(service.destroy().get().handler.post(() -> {}));
    }

    @Test
    public void uploadSkipsNoFixAndUnchangedCoordinates() {
        loggedIn(false);
        // A fix of (0, 0) counts as no fix, so nothing at all is written under User/7.
        OrderNotifier.updateLocation("7", 0, 0, 5);
        assertNull(db("User/7"));
        OrderNotifier.updateLocation("7", 1.5, 2.5, 5);
        // The coordinates are the same as in the previous call, so the upload is skipped and
        // heading stays 5 rather than 9.
        OrderNotifier.updateLocation("7", 1.5, 2.5, 9);
        assertEquals(2.5, db("User/7/longitude").getAsDouble(), 0);
        assertEquals(5, db("User/7/heading").getAsInt());
        // The timestamp is in seconds, and a difference of one second is allowed.
        assertEquals(System.currentTimeMillis() / 1000, db("User/7/timestamp").getAsLong(), 1);
    }

    @Test
    public void gpsTurnedOnStartsSharingAndTurnedOffAsksOnce() {
        loggedIn(false);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        idle();
        // Turning GPS off opens the system location settings once. The second providers-changed
        // broadcast below starts no further activity.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        providersChanged();
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        idle();
        // peek leaves the intent queued, so started() on the next line still reads the same start.
        assertEquals("startLocationService", shadowOf(app).peekNextStartedService().getAction());
        assertEquals(MyLocationService.class.getName(), started());
        PreferenceHelper.putBoolean("has_socket", true);
        providersChanged();
        // With has_socket set, a providers change no longer starts the location service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    void providersChanged() {
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        idle();
    }

    @Test
    public void pollsTheLocationAndKeepsListeningForOrders() throws Exception {
        loggedIn(true);
        grant(ACCESS_FINE_LOCATION);
        ServiceController<Service> service = Robolectric.buildService(Service.class).create().startCommand(0, 1);
        // This service uses foreground id 89, while MyLocationService uses 175.
        assertEquals(89, shadowOf(service.get()).getLastForegroundNotificationId());
        fix(1.5, 2.5, 30);
        idleUntil(() -> OrderNotifier.socketListener != null && db("User/7/latitude") != null);
        assertEquals(2.5, db("User/7/longitude").getAsDouble(), 0);
        assertTrue(listening());
        service.destroy();
        // Destroying the service sends exactly one restarter broadcast and removes every location
        // listener it had registered.
        assertEquals(1, restarts());
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void setsUpFirebaseAndRestarts() throws Exception {
        licensed(true);
        grant(ACCESS_FINE_LOCATION);
        ServiceController<Service> service = Robolectric.buildService(Service.class).create();
        // The start command with a null intent leads to a recorded start of the same Service
        // class.
        service.get().onStartCommand(null, 0, 1);
        assertEquals(Service.class.getName(), started());
        idleUntil(() -> MainActivity.sharedTokenProvider != null);
        assertNotNull(MainActivity.sharedTokenProvider);
        // Removing the task also sends the restarter broadcast, once.
        service.get().onTaskRemoved(null);
        assertEquals(1, restarts());
        service.destroy();
    }

    @Test
    public void jobRelaunchesTheServiceAndItsStopRestartsIt() {
        licensed(true);
        JobService job = Robolectric.buildService(JobService.class).create().get();
        // onStartJob returns false, so the job is reported as finished at once after it starts the
        // service.
        assertFalse(job.onStartJob(null));
        assertEquals(Service.class.getName(), started());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After a second of main-looper time, the shared JobService.receiver is registered for the
        // restarter action.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == JobService.receiver && w.intentFilter.hasAction("brirazo.socket.restarter")));

        job.onStopJob(null);
        assertEquals(1, restarts());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The broadcast sent by onStopJob reaches that receiver, which starts Service again.
        assertEquals(Service.class.getName(), started());
    }

    long restarts() {
        // The shadow keeps every broadcast sent during the test, so this counts all restarter
        // broadcasts so far, not just new ones.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> "brirazo.socket.restarter".equals(i.getAction())).count();
    }
}
