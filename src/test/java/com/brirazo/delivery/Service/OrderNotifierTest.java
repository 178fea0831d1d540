package com.brirazo.delivery.Service;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.brirazo.delivery.ui.Activity.MainActivity;
import com.deliverykpg.driver.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import app.orders.OrderNotifier;
import database.DatabaseProvider;
import provider.TokenProvider;
import standin.Backend;
import testsupport.AppTest;
import util.PreferenceHelper;

public class OrderNotifierTest extends AppTest {
    @Test
    public void newOrderRingsAndNotifiesOnceAndEmptyNodeClearsIt() {
        licensed(true);
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(app);
        MainActivity.added_bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        MainActivity.toneAlertDialog = new AlertDialog.Builder(Robolectric.setupActivity(android.app.Activity.class)).a();
        MainActivity.toneAlertDialog.show();
        PreferenceHelper.putString("playing_for_order_id", "41");
        DatabaseProvider.getInstance().getReference("User/7/order").setValue("41");
        for (int i = 0; i < 3; i++) OrderNotifier.listenForOrders(app, "7");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, DatabaseProvider.getInstance().paths.size());
        assertEquals(0, notifications().size());

        DatabaseProvider.getInstance().getReference("User/7/order").setValue("42");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(OrderNotifier.alertPlayer.isPlaying());
        assertEquals("42", PreferenceHelper.getString("playing_for_order_id"));
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.socket_notification_title), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.socket_notification_subtitle), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Backend.baseUrl() + "orders/42", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("URL"));
        assertNotNull(notification.getLargeIcon());

        DatabaseProvider.getInstance().getReference("User/7/order").setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(PreferenceHelper.contains("playing_for_order_id"));
        assertFalse(MainActivity.toneIsPlaying);
        assertFalse(MainActivity.toneAlertDialog.isShowing());
        assertEquals(1, notifications().size());
    }

    @Test
    public void uploadSkipsNoFixAndUnchangedCoordinates() {
        MainActivity.sharedTokenProvider = TokenProvider.initializeApp(app);
        OrderNotifier.updateLocation("7", 0, 0, 5);
        assertNull(DatabaseProvider.getInstance().get("User/7"));
        OrderNotifier.updateLocation("7", 1.5, 2.5, 5);
        OrderNotifier.updateLocation("7", 1.5, 2.5, 9);
        assertEquals(1.5, DatabaseProvider.getInstance().get("User/7/latitude").getAsDouble(), 0);
        assertEquals(5, DatabaseProvider.getInstance().get("User/7/heading").getAsInt());
        assertEquals(System.currentTimeMillis() / 1000, DatabaseProvider.getInstance().get("User/7/timestamp").getAsLong(), 1);
    }

    public static List<Notification> notifications() {
        return shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
