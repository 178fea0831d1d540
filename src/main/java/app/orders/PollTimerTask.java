/*
 * On each timer tick, sends the user's location and keeps the order listener attached, but only
 * when a token provider exists and a user is logged in. Without a token provider it creates a
 * Reconnector with the application context instead. The service's startCount rises on every tick
 * either way.
 */
package app.orders;

import android.util.Log;

import util.PreferenceHelper;

import com.brirazo.delivery.Service.Service;
import com.brirazo.delivery.ui.Activity.MainActivity;
import com.brirazo.delivery.util.Constant;

import java.util.TimerTask;

import init.Reconnector;

public final class PollTimerTask extends TimerTask {

    public final Service service;

    public PollTimerTask(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (MainActivity.sharedTokenProvider != null) {
            Log.d("Service", " Firebase App Installed");

            if (PreferenceHelper.getBoolean("LoggedIn")) {
                // Both calls are skipped for an empty user id.
                if (!PreferenceHelper.getString("UserId").equals("")) {

                    OrderNotifier.updateLocation(PreferenceHelper.getString("UserId"),
                            Constant.latitude,
                            Constant.longitude,
                            Constant.header);

                    // Runs on every tick; after the first listener is attached, later calls only
                    // refresh orderRef.
                    OrderNotifier.listenForOrders(service.getApplicationContext(), PreferenceHelper.getString("UserId"));
                }
            }
        } else {
            Log.d("Service", " Firebase App Not Installed");
            new Reconnector(service.getApplicationContext());
        }

        // 	Increase counter
        Log.i("in timer", "in timer ++++  " + (service.startCount++));
    }

}
