/*
 * Copies the newest fix from each fused location result into the static Constant latitude,
 * longitude and header fields, and logs them with the LoggedIn flag.
 */
package com.brirazo.delivery.Service;

import util.PreferenceHelper;

import com.brirazo.delivery.util.Constant;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationUpdateCallback extends LocationCallback {
    @Override
    public final void onLocationResult(LocationResult locationResult) {
        Constant.latitude = locationResult.getLastLocation().getLatitude();
        Constant.longitude = locationResult.getLastLocation().getLongitude();
        // The cast drops the fraction of the bearing; for example, 271.8 is stored as 271.
        Constant.header = (int) locationResult.getLastLocation().getBearing();
        android.util.Log.d("Location Update", "onLocationResult: " + Constant.latitude + " , " +Constant.longitude + " boolean : " + PreferenceHelper.getBoolean("LoggedIn"));
    }
}
