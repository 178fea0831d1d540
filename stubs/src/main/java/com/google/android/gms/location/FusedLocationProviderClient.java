// Stand-in for Play services' FusedLocationProviderClient: fed by the platform LocationManager's
// GPS provider, each fix is handed to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;

import java.util.Collections;

public class FusedLocationProviderClient extends GoogleApi {
    public FusedLocationProviderClient(Context context) {
        super(context);
    }

    public final Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        LocationListener previous;
        synchronized (listeners) {
            previous = listeners.put(callback, listener);
        }
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper);
        return new Task<>(null);
    }
}
