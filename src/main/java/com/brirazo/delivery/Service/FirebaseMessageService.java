/*
 * Handles incoming Firebase data messages. A trigger_app key either restarts order listening
 * through OrderNotifier, when MainActivity's token provider exists and a socket is flagged, or
 * builds a Reconnector when there is no token provider. On API 26 and above, a stop_playing
 * message for the stored order stops the alert tone and dismisses the fallback dialog. Other
 * messages raise a high-priority notification when no socket is flagged or the message is general.
 * The static player and the SMS_TONE and order_id preferences carry state from one message to the
 * next.
 */
package com.brirazo.delivery.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import util.PreferenceHelper;

import com.deliverykpg.driver.R;
import com.brirazo.delivery.ui.Activity.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import com.google.firebase.messaging.RemoteMessage;

import app.orders.CompletionSoundListener;
import app.orders.OrderNotifier;

import init.Reconnector;

public class FirebaseMessageService extends com.google.firebase.messaging.FirebaseMessagingService {

    /**
     * Static so that a later stop_playing message can reach the player started while handling an
     * earlier message.
     */
    public static MediaPlayer player;

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        // The instance is not kept; it is built with this service's context before any static
        // PreferenceHelper call below.
        new PreferenceHelper(this);
        // trigger_app only has to be present, and its value is ignored. Handling continues
        // afterwards, so the same message can also raise a notification.
        if (remoteMessage.getData().getOrDefault("trigger_app", null) != null){
            if (MainActivity.sharedTokenProvider !=null){
                android.util.Log.d("FirebaseMessageService", " Firebase App Installed");
                if (PreferenceHelper.getBoolean("has_socket")) {
                    OrderNotifier.listenForOrders(this, PreferenceHelper.getString("UserId"));
                }

            } else {
                android.util.Log.d("FirebaseMessageService", " Firebase App Not Installed");

                new Reconnector(this);

            }
        }
        android.util.Log.d("FirebaseMessageService", "onMessageReceived: " + remoteMessage.getData());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // stop_playing must equal "yes". Any other value falls through to the else-if and may
            // be shown as a new notification.
            if (remoteMessage.getData().getOrDefault("stop_playing", null) != null && remoteMessage.getData().getOrDefault("stop_playing", null).equals("yes")) {
                // The tone is stopped only when the message's unique_order_id equals the stored
                // order_id. A message without unique_order_id compares against null and is
                // ignored.
                if (PreferenceHelper.getString("order_id").equals(remoteMessage.getData().getOrDefault("unique_order_id", null))){
                    if (player != null && player.isPlaying()) {
                        player.stop();
                    }
                    // release runs even when the tone had already finished, because stop is
                    // skipped for a player that is not playing.
                    if (player != null) player.release();
                    // Cleared as the dialog's own button does, so the watcher shows no dialog again.
                    player = null;
                    if (MainActivity.fallbackToneDialog != null && MainActivity.fallbackToneDialog.isShowing()){
                        MainActivity.fallbackToneDialog.dismiss();
                    }
                    // Clearing SMS_TONE lets the next notification start the tone again.
                    PreferenceHelper.putBoolean("SMS_TONE", false);
                }
            } else if (!PreferenceHelper.getBoolean("has_socket") || (remoteMessage.getData().getOrDefault("general_notification", null) != null && remoteMessage.getData().getOrDefault("general_notification", null).equals("yes"))) {

                // Reached when has_socket is false or general_notification equals "yes". The
                // channel id depends only on the app name, so every message reuses one channel.
                String channelId = "FCM-Notification" + "-" + getString(R.string.app_name);
                String IntentUrl;
                // general_notification is tested for presence only. Without it, the link is the
                // stored base plus "orders/" and the order id, or the bare base when no id is
                // sent; for example, base "B/" and id "42" give "B/orders/42". With it,
                // click_action is used, or the base when click_action is absent.
                if (remoteMessage.getData().getOrDefault("general_notification", null) == null) {
                    if (remoteMessage.getData().getOrDefault("unique_order_id", null) != null) {
                        IntentUrl = PreferenceHelper.getString("anliverBaseUrlWithSlash").concat("orders/").concat(remoteMessage.getData().getOrDefault("unique_order_id", null));
                    } else {
                        IntentUrl = PreferenceHelper.getString("anliverBaseUrlWithSlash");
                    }
                } else {
                    if (remoteMessage.getData().getOrDefault("click_action", null) != null) {
                        IntentUrl = remoteMessage.getData().getOrDefault("click_action", null);

                    } else {
                        IntentUrl = PreferenceHelper.getString("anliverBaseUrlWithSlash");

                    }
                }
                android.util.Log.d("FirebaseMessageService", "IntentUrl: " + IntentUrl);


                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                android.util.Log.d("FirebaseMessageService", "sendNotification: " + IntentUrl);

                Random random = new Random();
                // nextInt(1000) yields 0 to 999, so ids run from 1 to 1000. A repeated id replaces
                // the earlier notification posted with that id.
                int notificationId = random.nextInt(1000) + 1;

                // Stored, or "0" when absent, so that a later stop_playing message can be matched
                // against it.
                PreferenceHelper.putString("order_id", remoteMessage.getData().getOrDefault("unique_order_id", null) != null ? remoteMessage.getData().getOrDefault("unique_order_id", null) : "0");
                // The tone starts only while SMS_TONE is false, and starting it sets the flag.
                // Later messages therefore notify without starting a new player until the flag is
                // cleared.
                if (!PreferenceHelper.getBoolean("SMS_TONE")) {
                    player = MediaPlayer.create(getApplicationContext(), R.raw.alert_notification);
                    player.start();
                    PreferenceHelper.putBoolean("SMS_TONE", true);
                    player.setOnCompletionListener(CompletionSoundListener.INSTANCE);
                }
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                if (IntentUrl != null) {
                    intent.putExtra("URL", IntentUrl);
                }
                PendingIntent pendingIntent;
                // API 31 and above needs an explicit mutability flag. The request code is the
                // notification's id, so each notification keeps its own "URL" extra.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

                } else {

                    pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
                notificationBuilder.mNotification.icon = R.drawable.driver_app_icon;
                notificationBuilder.setContentTitle(remoteMessage.getData().getOrDefault("title", null));
                notificationBuilder.setContentText(remoteMessage.getData().getOrDefault("message", null));
                notificationBuilder.mPriority = NotificationCompat.PRIORITY_MAX;
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND);
                // setDefaults replaces the value rather than combining it, so only the last call,
                // DEFAULT_ALL, takes effect.
                notificationBuilder.setDefaults(NotificationCompat.DEFAULT_ALL);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.mContentIntent = pendingIntent;

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(remoteMessage.getData().getOrDefault("message", null));
                // The big-text style shows the full message. It is replaced below when an image is
                // attached.
                notificationBuilder.setStyle(bigTextStyle);


                Bitmap bitmap;
                NotificationCompat.BigPictureStyle summaryStyle;
                if (remoteMessage.getData().getOrDefault("image", null) != null) {
                    // The last character of the stored base is dropped before the image path is
                    // appended; for example, "B/" plus "/img.png" gives "B/img.png".
                    String image_url = PreferenceHelper.getString("anLiverBaseUrl");
                    image_url = image_url.substring(0, image_url.length() - 1);
                    // The download runs synchronously inside onMessageReceived before the
                    // notification is posted. A failed download leaves bitmap null.
                    bitmap = downloadBitmap(image_url + remoteMessage.getData().getOrDefault("image", null));
                    android.util.Log.d("FirebaseMessageService", "Image: " + bitmap);
                    summaryStyle = new NotificationCompat.BigPictureStyle();
                    // Big picture icon built from the downloaded bitmap, large icon hidden when expanded
                    IconCompat pictureIcon;
                    if (bitmap == null) {
                        pictureIcon = null;
                    } else {
                        pictureIcon = new IconCompat(IconCompat.TYPE_BITMAP);
                        pictureIcon.mObj1 = bitmap;
                    }
                    summaryStyle.mPictureIcon = pictureIcon;
                    summaryStyle.mBigLargeIcon = null;
                    summaryStyle.mBigLargeIconSet = true;
                    notificationBuilder.setStyle(summaryStyle);
                    notificationBuilder.setLargeIcon(bitmap);
                } else if (remoteMessage.getData().getOrDefault("badge", null) != null) {
                    String image_url = PreferenceHelper.getString("anLiverBaseUrl");
                    image_url = image_url.substring(0, image_url.length() - 1);
                    bitmap = downloadBitmap(image_url + remoteMessage.getData().getOrDefault("badge", null));
                    notificationBuilder.setLargeIcon(bitmap);
                }
                Notification notification = notificationBuilder.build();
                notificationManager.notify(notificationId, notification);
            }
        }

    }


    /**
     * Fetches the URL with a GET and decodes the body. An HTTP error status surfaces as an
     * IOException from getInputStream and returns null, and decodeStream returns null for data it
     * cannot decode.
     */
    public static Bitmap downloadBitmap(String url) {
        android.util.Log.d("FirebaseMessageService", "Url: " + url);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
            return bitmap;
        } catch (IOException e) {
            android.util.Log.e("FirebaseMessageService", e.getMessage());
            return null;
        }
    }
}
