/*
 * Lets JavaScript in a WebView drive the native side: each method marked @JavascriptInterface can
 * be called from the page. Sign-in state is kept in PreferenceHelper, and the has_socket
 * preference decides the background work. When has_socket is set, registerFcm restarts a service
 * through RestartServiceBroadcastReceiver and listens for orders. When it is not set, registerFcm
 * starts the foreground location service, which logoutDelivery later stops.
 */
package chat;

import support.DefaultCallback;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.orders.OrderNotifier;

import util.PreferenceHelper;

import com.brirazo.delivery.Service.MyLocationService;
import com.brirazo.delivery.restarter.RestartServiceBroadcastReceiver;
import com.brirazo.delivery.ui.Activity.ChatActivity;
import com.brirazo.delivery.ui.Activity.ConversationActivity;
import com.brirazo.delivery.ui.Activity.MainActivity;

public final class WebAppInterface {
    public final Context context;

    @JavascriptInterface
    public void logoutDelivery() {
        // Only the no-socket mode starts the location service, so only that mode stops it here.
        if (!PreferenceHelper.getBoolean("has_socket")) {
            stopLocationService();
        }

        PreferenceHelper.remove("LoggedIn");
        PreferenceHelper.remove("UserId");
    }

    @JavascriptInterface
    public void startLocationService() {
        // Skipped when the service already runs in the foreground, so repeated calls start it
        // once.
        if (!this.isLocationServiceRunning()) {
            Intent intent = new Intent(this.context, MyLocationService.class);
            intent.setAction("startLocationService");
            ContextCompat.startForegroundService(this.context, intent);

            Toast.makeText(this.context, "Location Service started", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * True only when a MyLocationService entry is running in the foreground; a missing
     * ActivityManager or a background-only entry gives false.
     */
    public final boolean isLocationServiceRunning() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            for (ActivityManager.RunningServiceInfo it : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (MyLocationService.class.getName().equals(it.service.getClassName())) {
                    if (it.foreground) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @JavascriptInterface
    public void stopLocationService() {
        if (this.isLocationServiceRunning()) {
            Intent intent = new Intent(this.context, MyLocationService.class);
            // The stop is requested by delivering an intent with this action rather than through
            // stopService.
            intent.setAction("stopLocationService");
            this.context.startService(intent);
            Toast.makeText(this.context, "Location Service Stopped", Toast.LENGTH_SHORT).show();
        }

    }

    @JavascriptInterface
    public void openChatFromDeliveryApp(String id) {
        Log.d("WebAppInterface", "openChatFromCustomerApp: " + id);
        Intent intent = new Intent(this.context, ConversationActivity.class);
        // This screen reads USER_ID, while initiateChatForSingleOrder uses the lower-case keys
        // order_id and user_id.
        intent.putExtra("USER_ID", id);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public void initiateChatForSingleOrder(String id, String orderId) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("user_id", id);
        this.context.startActivity(intent);
    }

    @JavascriptInterface
    public void registerFcm(String fcmToken, String id) {
        Log.d("WebAppInterface", "Receieved Token\n ID :" + id);
        PreferenceHelper.putString("UserId", id);
        PreferenceHelper.putBoolean("LoggedIn", true);
        if (PreferenceHelper.getBoolean("has_socket")) {
            RestartServiceBroadcastReceiver.restartService(context);
        }

        // Order listening also needs a non-empty id.
        if (PreferenceHelper.getBoolean("has_socket") && !id.isEmpty()) {
            OrderNotifier.listenForOrders(this.context, id);
        }

        if (!PreferenceHelper.getBoolean("has_socket")) {
            this.startLocationService();
        }

        String generatedToken = PreferenceHelper.getString("FCM_TOKEN");
        Log.d("MainActivity", "SendFcmTokenToServer");
        // The token is sent together with the stored FCM_TOKEN value, and only when that stored
        // value is non-empty.
        if (!generatedToken.isEmpty()) {
            MainActivity.apiService.sendFcmToken(fcmToken, generatedToken, true).enqueue(new DefaultCallback());
        }

    }

    public WebAppInterface(Context context) {
        this.context = context;
        // The PreferenceHelper is built from this context before any method here reads or writes a
        // preference; the object itself is not kept.
        new PreferenceHelper(context);
    }
}
