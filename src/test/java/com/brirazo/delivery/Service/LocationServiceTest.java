package com.brirazo.delivery.Service;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import com.brirazo.delivery.ui.Activity.MainActivity;
import com.brirazo.delivery.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import database.DatabaseProvider;
import provider.TokenProvider;
import testsupport.AppTest;
import util.PreferenceHelper;

public class LocationServiceTest extends AppTest {
    public static void fix(double lat, double lng, float bearing) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setBearing(bearing);
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sharesTheLocationUntilStopped() throws Exception {
        licensed(false);
        PreferenceHelper.putBoolean("LoggedIn", true);
        PreferenceHelper.putString("UserId", "7");
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(app);
        Intent start = new Intent("startLocationService");
        assertNull(shadowOf(Robolectric.buildService(MyLocationService.class, start).create().startCommand(0, 1).get()).getLastForegroundNotification());

        grant(ACCESS_FINE_LOCATION);
        ServiceController<MyLocationService> service = Robolectric.buildService(MyLocationService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(175, shadowOf(service.get()).getLastForegroundNotificationId());
        assertEquals("Live Location Sharing", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Running", notification.extras.getString(Notification.EXTRA_TEXT));
        fix(12.5, 77.25, 90.7f);
        assertEquals(77.25, Constant.longitude, 0);
        assertEquals(90, Constant.header);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> DatabaseProvider.getInstance().get("User/7/latitude") != null);
        assertEquals(12.5, DatabaseProvider.getInstance().get("User/7/latitude").getAsDouble(), 0);
        assertEquals(90, DatabaseProvider.getInstance().get("User/7/heading").getAsInt());

        service.withIntent(new Intent("stopLocationService")).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        fix(1, 2, 3);
        assertEquals(12.5, Constant.latitude, 0);
    }

    @Test
    public void gpsTurnedOnStartsSharingAndTurnedOffAsksOnce() {
        licensed(false);
        PreferenceHelper.putBoolean("LoggedIn", true);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyLocationService.class.getName(), started.getComponent().getClassName());
        assertEquals("startLocationService", started.getAction());
        PreferenceHelper.putBoolean("has_socket", true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
