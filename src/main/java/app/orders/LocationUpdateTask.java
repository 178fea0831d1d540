/*
 * Runs on the service's handler about once a second, sending the current coordinates and heading
 * for the logged-in user through OrderNotifier.
 */
package app.orders;

import android.util.Log;

import util.PreferenceHelper;

import com.brirazo.delivery.Service.MyLocationService;
import com.brirazo.delivery.util.Constant;

public final class LocationUpdateTask implements Runnable {
    public final MyLocationService service;

    public LocationUpdateTask(MyLocationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Log.d("Location Update", "onLocationResult: " + Constant.latitude + " , " + Constant.longitude + " boolean : " + PreferenceHelper.getBoolean("LoggedIn"));
        if (PreferenceHelper.getBoolean("LoggedIn")) {
            OrderNotifier.updateLocation(PreferenceHelper.getString("UserId"),
                    Constant.latitude,
                    Constant.longitude,
                    Constant.header);
        }
        // Reposting itself keeps the loop going whether or not the user is logged in; it stops
        // only when removed from the handler.
        service.handler.postDelayed(this, 1000);
    }
}
