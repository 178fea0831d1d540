package com.brirazo.delivery.Service;

import util.PreferenceHelper;

import com.brirazo.delivery.util.Constant;
import com.google.android.gms.location.LocationResult;

import o3.a_2;

/**
 * Overwrites the shared Constant fields with each new fix. Bearing is cut to an int, so 89.9
 * becomes 89.
 */
public final class ServiceLocationCallback extends a_2 {
    @Override
    public final void a(LocationResult locationResult) {
        locationResult.H();
        Constant.latitude = locationResult.H().getLatitude();
        Constant.longitude = locationResult.H().getLongitude();
        Constant.header = (int) locationResult.H().getBearing();
        android.util.Log.d("Location Update", "onLocationResult: " + Constant.latitude + " , " +Constant.longitude + ", "+ Constant.header + ", boolean : " + PreferenceHelper.getBoolean("LoggedIn"));
    }
}
