/*
 * Covers the order alerts. It checks the FCM messages that FirebaseMessageService receives as
 * intents or RemoteMessages, and the User/7/order listener that OrderNotifier sets up. The results
 * are read back through NotificationManager shadows, the URL extra of each notification's content
 * intent, and the shared players and dialogs held in static fields. It reuses loggedIn, idle and
 * listening from LocationServicesTest, so the listener is checked on the same user 7 path.
 */
package com.brirazo.delivery.Service;

import static com.brirazo.delivery.Service.LocationServicesTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;

import androidx.appcompat.app.AlertDialog;

import com.brirazo.delivery.restarter.JobService;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.deliverykpg.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import app.orders.OrderNotifier;
import chat.WebAppInterface;
import database.ChatRef;
import database.DatabaseProvider;
import com.google.firebase.messaging.RemoteMessage;
import standin.Backend;
import testsupport.AppTest;
import util.PreferenceHelper;

public class OrderAlertsTest extends AppTest {
    /**
     * Arguments come in key, value order and become string extras. An odd count fails with an
     * index error on the last key.
     */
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
        assertEquals(Backend.baseUrl() + "orders/42", url(notification));
        MediaPlayer player = FirebaseMessageService.player;
        assertTrue(player.isPlaying());

        MainActivity.fallbackToneDialog = shownDialog();
        service.withIntent(message("stop_playing", "yes", "unique_order_id", "9")).startCommand(0, 2);
        // A stop request for a different order id (9) leaves the tone for order 42 playing.
        assertTrue(player.isPlaying());
        // A stop request for order 42 stops and releases the player, dismisses the fallback dialog
        // and clears the SMS_TONE flag.
        service.withIntent(message("stop_playing", "yes", "unique_order_id", "42")).startCommand(0, 3);
        assertFalse(player.isPlaying());
        assertFalse(MainActivity.fallbackToneDialog.isShowing());
        assertFalse(PreferenceHelper.getBoolean("SMS_TONE"));
        assertNull(FirebaseMessageService.player);
        service.withIntent(message("unique_order_id", "43")).startCommand(0, 4);
        // Each order keeps its own notification, so posting order 43 does not replace the one for
        // 42.
        assertEquals(Set.of(Backend.baseUrl() + "orders/42", Backend.baseUrl() + "orders/43"), notifications().stream().map(this::url).collect(Collectors.toSet()));
    }

    @Test
    public void generalMessagesOpenTheirLinkWithTheImageAndRingOnce() {
        licensed(true);
        Backend.files.put("/img.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Order", "unique_order_id", "42")));
        // In socket mode (licensed(true)), an order message that is not a general notification
        // posts nothing.
        assertEquals(0, notifications().size());
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Offer", "general_notification", "yes", "click_action", "http://127.0.0.1/offer", "image", "/img.png")));
        assertEquals("http://127.0.0.1/offer", url(notifications().get(0)));
        assertNotNull(notifications().get(0).getLargeIcon());
        MediaPlayer player = FirebaseMessageService.player;
        PreferenceHelper.putBoolean("has_socket", false);
        app.getSystemService(NotificationManager.class).cancelAll();
        service.onMessageReceived(new RemoteMessage(Map.of("title", "News", "general_notification", "yes", "badge", "/img.png")));
        // With no click_action, the notification opens the base URL. The player object is the same
        // one as before, so this message did not start a new tone.
        assertEquals(Backend.baseUrl(), url(notifications().get(0)));
        assertSame(player, FirebaseMessageService.player);
    }

    @Test
    public void triggerSetsUpFirebaseThenListensForOrders() {
        licensed(true);
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("trigger_app", "1")));
        assertNotNull(MainActivity.sharedTokenProvider);
        assertFalse(listening());
        // The second trigger does not start listening either. Only the registerFcm call below,
        // which logs in user 7, starts it.
        service.onMessageReceived(new RemoteMessage(Map.of("trigger_app", "1")));
        assertFalse(listening());
        new WebAppInterface(app).registerFcm("web-token", "7");
        assertTrue(listening());
        // Registering also schedules a job handled by JobService.
        assertEquals(JobService.class.getName(), app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
        assertEquals(0, notifications().size());
    }

    @Test
    public void newOrderRingsAndNotifiesOnceAndEmptyNodeClearsIt() {
        loggedIn(true);
        MainActivity.added_bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ChatRef order = DatabaseProvider.getInstance().getReference("User/7/order");
        // Three calls give one registered path, so repeated listen calls for the same user are
        // ignored.
        for (int i = 0; i < 3; i++) OrderNotifier.listenForOrders(app, "7");
        idle();
        assertEquals(1, DatabaseProvider.getInstance().paths.size());
        assertFalse(MainActivity.toneIsPlaying);
        MainActivity.toneAlertDialog = shownDialog();
        PreferenceHelper.putString("playing_for_order_id", "41");
        // The value matches the order already stored in playing_for_order_id, so no notification
        // is posted.
        order.setValue("41");
        idle();
        assertEquals(0, notifications().size());

        order.setValue("42");
        idle();
        assertTrue(OrderNotifier.alertPlayer.isPlaying());
        assertEquals("42", PreferenceHelper.getString("playing_for_order_id"));
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.socket_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Backend.baseUrl() + "orders/42", url(notification));
        // The large icon comes from MainActivity.added_bitmap, which was set above.
        assertNotNull(notification.getLargeIcon());
        // The notification is not marked ongoing, so the user can dismiss it.
        assertEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);

        // A null value on the order node clears the stored order id, stops the tone and dismisses
        // the dialog. The notification already posted stays.
        order.setValue(null);
        idle();
        assertFalse(PreferenceHelper.contains("playing_for_order_id"));
        assertFalse(MainActivity.toneIsPlaying);
        assertFalse(MainActivity.toneAlertDialog.isShowing());
        assertEquals(1, notifications().size());
    }

    AlertDialog shownDialog() {
        AlertDialog dialog = new AlertDialog.Builder(app).create();
        dialog.show();
        return dialog;
    }

    List<Notification> notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    String url(Notification notification) {
        // Reads the URL extra of the intent inside the notification's content PendingIntent.
        return shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL");
    }
}
