/*
 * Writes the last fix of each fused location result into the static Constant latitude, longitude
 * and header fields and logs all three with the LoggedIn flag. The int cast truncates the bearing,
 * so 89.9 is stored as 89.
 */
package com.brirazo.delivery.Service;

import util.PreferenceHelper;

import com.brirazo.delivery.util.Constant;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class ServiceLocationCallback extends LocationCallback {
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Constant.latitude = locationResult.getLastLocation().getLatitude();
        Constant.longitude = locationResult.getLastLocation().getLongitude();
        Constant.header = (int) locationResult.getLastLocation().getBearing();
        android.util.Log.d("Location Update", "onLocationResult: " + Constant.latitude + " , " +Constant.longitude + ", "+ Constant.header + ", boolean : " + PreferenceHelper.getBoolean("LoggedIn"));
    }
}
