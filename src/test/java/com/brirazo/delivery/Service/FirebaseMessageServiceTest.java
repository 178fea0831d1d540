package com.brirazo.delivery.Service;

import static com.brirazo.delivery.Service.OrderNotifierTest.notifications;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import com.brirazo.delivery.ui.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.util.Map;

import app.orders.OrderNotifier;
import database.DatabaseProvider;
import p7.u_2;
import standin.Backend;
import testsupport.AppTest;
import util.PreferenceHelper;

public class FirebaseMessageServiceTest extends AppTest {
    static Intent message(String... pairs) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        for (int i = 0; i < pairs.length; i += 2) intent.putExtra(pairs[i], pairs[i + 1]);
        return intent;
    }

    @Test
    public void orderMessageNotifiesAndRingsUntilStopped() {
        licensed(false);
        ServiceController<FirebaseMessageService> service = Robolectric.buildService(FirebaseMessageService.class,
                message("title", "New order", "message", "Order 42 is ready", "unique_order_id", "42")).create().startCommand(0, 1);
        Notification notification = notifications().get(0);
        assertEquals("FCM-Notification-Delivery Driver", notification.getChannelId());
        assertEquals("New order", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order 42 is ready", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(Backend.baseUrl() + "orders/42", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));
        MediaPlayer player = FirebaseMessageService.player;
        assertTrue(player.isPlaying());

        MainActivity.fallbackToneDialog = new AlertDialog.Builder(Robolectric.setupActivity(android.app.Activity.class)).a();
        MainActivity.fallbackToneDialog.show();
        service.withIntent(message("stop_playing", "yes", "unique_order_id", "9")).startCommand(0, 2);
        assertTrue(player.isPlaying());
        service.withIntent(message("stop_playing", "yes", "unique_order_id", "42")).startCommand(0, 3);
        assertFalse(player.isPlaying());
        assertFalse(MainActivity.fallbackToneDialog.isShowing());
        assertFalse(PreferenceHelper.getBoolean("SMS_TONE"));
        assertEquals(1, notifications().size());
    }

    @Test
    public void generalMessagesOpenTheirLinkWithTheImageAndRingOnce() {
        licensed(true);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Backend.files.put("/img.png", png.toByteArray());
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.e(new u_2(Map.of("title", "Order", "unique_order_id", "42")));
        assertEquals(0, notifications().size());
        service.e(new u_2(Map.of("title", "Offer", "general_notification", "yes", "click_action", "http://127.0.0.1/offer", "image", "/img.png")));
        Notification notification = notifications().get(0);
        assertEquals("http://127.0.0.1/offer", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));
        assertNotNull(notification.getLargeIcon());
        MediaPlayer player = FirebaseMessageService.player;
        PreferenceHelper.putBoolean("has_socket", false);
        app.getSystemService(NotificationManager.class).cancelAll();
        service.e(new u_2(Map.of("title", "News", "general_notification", "yes", "badge", "/img.png")));
        assertEquals(Backend.baseUrl(), shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("URL"));
        assertSame(player, FirebaseMessageService.player);
    }

    @Test
    public void triggerSetsUpFirebaseThenListensForOrders() {
        licensed(true);
        PreferenceHelper.putString("UserId", "7");
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.e(new u_2(Map.of("trigger_app", "1")));
        assertNotNull(MainActivity.sharedTokenProvider);
        assertNull(OrderNotifier.socketListener);
        service.e(new u_2(Map.of("trigger_app", "1")));
        assertNotNull(OrderNotifier.socketListener);
        assertTrue(DatabaseProvider.getInstance().paths.containsValue("User/7/order"));
        assertEquals(0, notifications().size());
    }
}
