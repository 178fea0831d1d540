package com.brirazo.delivery.Service;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brirazo.delivery.restarter.JobService;
import com.brirazo.delivery.ui.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import app.orders.OrderNotifier;
import database.DatabaseProvider;
import provider.TokenProvider;
import testsupport.AppTest;
import util.PreferenceHelper;

public class SocketServiceTest extends AppTest {
    @Test
    public void pollsTheLocationAndKeepsListeningForOrders() throws Exception {
        licensed(true);
        grant(ACCESS_FINE_LOCATION);
        PreferenceHelper.putBoolean("LoggedIn", true);
        PreferenceHelper.putString("UserId", "7");
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(app);
        ServiceController<Service> service = Robolectric.buildService(Service.class).create().startCommand(0, 1);
        assertEquals(89, shadowOf(service.get()).getLastForegroundNotificationId());
        LocationServiceTest.fix(1.5, 2.5, 30);
        idleUntil(() -> OrderNotifier.socketListener != null && DatabaseProvider.getInstance().get("User/7/latitude") != null);
        assertEquals(2.5, DatabaseProvider.getInstance().get("User/7/longitude").getAsDouble(), 0);
        assertEquals("User/7/order", DatabaseProvider.getInstance().paths.values().iterator().next());
        service.destroy();
        assertEquals(List.of("brirazo.socket.restarter"), restarts());
    }

    @Test
    public void setsUpFirebaseAndRestarts() throws Exception {
        grant(ACCESS_FINE_LOCATION);
        ServiceController<Service> service = Robolectric.buildService(Service.class).create();
        service.get().onStartCommand(null, 0, 1);
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        idleUntil(() -> MainActivity.sharedTokenProvider != null);
        assertNotNull(MainActivity.sharedTokenProvider);
        service.get().onTaskRemoved(null);
        assertEquals(List.of("brirazo.socket.restarter"), restarts());
        service.destroy();
    }

    @Test
    public void jobRelaunchesTheServiceAndItsStopRestartsIt() {
        JobService job = Robolectric.buildService(JobService.class).create().get();
        assertFalse(job.onStartJob(null));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == JobService.receiver && w.intentFilter.hasAction("brirazo.socket.restarter")));

        job.onStopJob(null);
        assertEquals(List.of("brirazo.socket.restarter"), restarts());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == JobService.receiver));
    }

    List<String> restarts() {
        return shadowOf(app).getBroadcastIntents().stream().map(i -> i.getAction()).filter(a -> a.startsWith("brirazo")).toList();
    }
}
