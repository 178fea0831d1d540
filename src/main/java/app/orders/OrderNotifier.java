package app.orders;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import util.PreferenceHelper;

import com.deliverykpg.driver.R;
import com.brirazo.delivery.ui.Activity.MainActivity;

import i6.ChatListener;
import i6.ChatRef;
import i6.ChatSnapshot;
import i6.DatabaseProvider;

import java.util.Random;

import androidx.core.app.NotificationCompat;

public final class OrderNotifier {

    /**
     * Shared across calls: listenForOrders replaces this reference on each call with a non-empty
     * user id.
     */
    public static ChatRef orderRef;
    public static ChatListener socketListener;
    public static double lastLatitude;
    public static double lastLongitude;
    /**
     * Created on the first data change while no tone is marked playing; released when the order
     * node turns empty.
     */
    public static MediaPlayer alertPlayer;

    /**
     * Watches the user's "order" node and rings and notifies when an order appears. It does
     * nothing unless the "has_socket" preference is set and a token provider exists. Only the
     * first call with a user id attaches a listener; later calls only refresh orderRef.
     */
    public static void listenForOrders(Context context, String userId) {

        PreferenceHelper pref = new PreferenceHelper(context);

        if (!pref.getBoolean("has_socket") || MainActivity.sharedTokenProvider == null)
            return;

        if (!userId.isEmpty()) {
            orderRef = DatabaseProvider.getDatabase(MainActivity.sharedTokenProvider).child("User").child(userId).child("order");
            Log.d("c", "ReadData: Inside Firebase App" + orderRef.toString());
        }
        // The null check keeps repeated polling calls from stacking listeners on the same node; the
        // listener is made only once there is a user's node to attach it to.
        if (socketListener == null && !userId.isEmpty()) {
            socketListener = new ChatListener() {
                @Override
                public void onDataChange(ChatSnapshot snapshot) {
                    Log.d("c", "onDataChange: VALUE :" + snapshot.data.node.getValue() + "Childern Count" + snapshot.data.node.getChildrenCount());
                    // A player is created only while no tone is flagged as playing, so a second
                    // change during playback reuses the same player.
                    if (!MainActivity.toneIsPlaying) {
                        alertPlayer = MediaPlayer.create(context, R.raw.alert_notification);
                        MainActivity.toneIsPlaying = true;
                        Log.d("c", "Created: " + alertPlayer.getDuration());
                    }

                    // An order is present
                    if (snapshot.data.node.getValue() != null) {
                        String orderSharedPref = PreferenceHelper.getString("playing_for_order_id");

                        //If order is not same, as shared pref
                        if (orderSharedPref == null || !orderSharedPref.equals(snapshot.getValue(String.class))) {
                            Log.d("c", "New order, shared pref not present");
                            if (MainActivity.toneIsPlaying && (!alertPlayer.isPlaying())) {
                                alertPlayer.start();
                                // Restart the tone whenever it finishes
                                alertPlayer.setOnCompletionListener(MediaPlayer::start);
                                Log.d("c", "Play Sound");
                            }
                            //Store Order Id
                            PreferenceHelper.putString("playing_for_order_id", snapshot.getValue(String.class));


                            Log.d("c", "Build Notification");

                            buildNotification(context);
                            Log.d("c", "Store order ID in shared pref: ");
                            Log.d("c", "Saved Id on shared pref " + PreferenceHelper.getString("playing_for_order_id"));


                        }

                    } else {
                        Log.d("c", "Shared Pref Order Id Removed, if playing,stop sound ");
                        PreferenceHelper.remove("playing_for_order_id");

                        // The player is released whether or not it still plays, so no tone stays
                        // flagged for an empty node.
                        alertPlayer.release();
                        MainActivity.toneIsPlaying = false;

                        if (MainActivity.toneAlertDialog != null && MainActivity.toneAlertDialog.isShowing())
                            MainActivity.toneAlertDialog.dismiss();
                    }
                }

                @Override
                public void onCancelled() {

                }

            };
            if (!userId.isEmpty() && (orderRef != null)) {
                orderRef.addValueEventListener(socketListener);
            }
        }
    }

    /**
     * Posts a high-priority notification that opens MainActivity with the order URL as the "URL"
     * extra.
     */
    public static void buildNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.d("c", "BuildNotification: " + PreferenceHelper.getString("playing_for_order_id"));
        String url = PreferenceHelper.getString("anliverBaseUrlWithSlash").concat("orders/").concat(PreferenceHelper.getString("playing_for_order_id"));
        Log.d("c", "BuildNotification: " + url);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (url != null)
            intent.putExtra("URL", url);


        // Channels exist only from API 26; recreating an existing channel id is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "fcm_default_channel";
            // notification channel will be only created for only O/above device
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Random m = new Random();
        // Random request code in 1..1000, so separate pending intents are unlikely to overwrite
        // each other.
        int requestCode = m.nextInt(1000) + 1;
        int flag;
        // API 31 and up requires a mutability flag, and FLAG_IMMUTABLE is used there; a repeated
        // request code still takes this order's URL.
        if (Build.VERSION.SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, flag);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "fcm_default_channel");
        builder.mNotification.icon = R.drawable.driver_app_icon;
        builder.setContentTitle(context.getString(R.string.socket_notification_title))
                .setContentText(context.getString(R.string.socket_notification_subtitle));
        builder.mPriority = NotificationCompat.PRIORITY_MAX;
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setAutoCancel(true);
        builder.mContentIntent = pendingIntent;

        builder.setLargeIcon(MainActivity.added_bitmap);

        Notification notification = builder.build();

        // A fresh random id in 1..1000, so earlier notifications usually stay listed rather than
        // being replaced.
        notificationManager.notify((m.nextInt(1000) + 1), notification);

    }

    /**
     * Writes the position, heading and Unix time in seconds under the user's node. It skips (0,0),
     * which is treated as having no fix, and skips unchanged coordinates.
     */
    public static void updateLocation(String userId, double lat, double lng, int heading) {
        if ((lat == 0.0 && lng == 0.0))
            return;

        if (MainActivity.sharedTokenProvider == null)
            return;

        ChatRef location = DatabaseProvider.getDatabase(MainActivity.sharedTokenProvider).child("User").child(userId);
        // Only coordinates are compared, so a new heading at the same spot is not written.
        if (lastLatitude != lat || lastLongitude != lng) { // check if new location is not equal to previous location
            lastLatitude = lat;
            lastLongitude = lng;
            // Seconds, not milliseconds; for example 1700000000123 ms becomes 1700000000.
            long unixTime = System.currentTimeMillis() / 1000L;
            location.child("latitude").setValue(lastLatitude);
            location.child("longitude").setValue(lastLongitude);
            location.child("heading").setValue(heading);
            location.child("timestamp").setValue(unixTime);

        }

    }

}
