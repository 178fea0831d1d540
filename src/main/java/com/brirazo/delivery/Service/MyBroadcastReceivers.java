/*
 * Reacts to location-provider change broadcasts. When GPS is on for a logged-in user with no
 * socket flagged, it starts the location service through WebAppInterface. When GPS goes from on to
 * off, it asks LocationPermissionManager for location updates.
 */
package com.brirazo.delivery.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import app.util2.LocationPermissionManager;
import util.PreferenceHelper;

import chat.WebAppInterface;

public class MyBroadcastReceivers extends BroadcastReceiver {
    public static boolean gpsEnabled = false;
    /**
     * Starting true means the first GPS-off broadcast after process start also triggers the
     * request. Both static flags reset when the process restarts.
     */
    public static boolean lastGpsState = true; // assume it was on initially

    @Override
    public final void onReceive(Context context, Intent intent) {
        new PreferenceHelper(context);
        if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            LocationPermissionManager locationPermissionManager = new LocationPermissionManager(context);
            if (gpsEnabled) {
                if (PreferenceHelper.getBoolean("LoggedIn")) {
                    if (!PreferenceHelper.getBoolean("has_socket")) {
                        WebAppInterface webAppInterface = new WebAppInterface(context);
                        webAppInterface.startLocationService();
                    }
                }
                lastGpsState = true;
            } else {
                // Only the on-to-off transition requests updates. Repeated off broadcasts do
                // nothing until GPS is seen on again.
                if (lastGpsState) {
                    locationPermissionManager.requestLocationUpdates();
                    lastGpsState = false;
                }
            }
        }
    }
}
