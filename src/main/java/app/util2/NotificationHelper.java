/*
 * Builds the ongoing notification the socket service shows while it runs. On API 26 and later it
 * first creates the low-importance channel. It then fills a compat builder with the app icon, the
 * app name and a waiting text, and makes a tap open MainActivity.
 */
package app.util2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import com.brirazo.delivery.ui.Activity.MainActivity;
import com.deliverykpg.driver.R;

import androidx.core.app.NotificationCompat;

/** The socket service's foreground notification. */
public final class NotificationHelper {
    public final Notification buildNotification(Service service) {
        String channelId = "socket_service_channel";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            // Creating a channel with an existing id leaves that channel in place, so this can run
            // on every build.
            manager.createNotificationChannel(new NotificationChannel(channelId, "Order service", NotificationManager.IMPORTANCE_LOW));
        }
        // FLAG_IMMUTABLE is required for PendingIntents from API 31.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, new Intent(service, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, channelId);
        builder.mNotification.icon = R.drawable.driver_app_icon;
        builder.setContentTitle(service.getString(R.string.app_name))
                .setContentText("Waiting for orders")
                .setAutoCancel(false);
        builder.mContentIntent = pendingIntent;
        return builder.build();
    }
}
