// Stand-in for Play services' GoogleApi base of the fused location client: holds the platform
// location listeners registered for each callback, so any client instance can remove them.
package com.google.android.gms.common.api;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.tasks.Task;

public class GoogleApi {
    public static final Map<Object, LocationListener> listeners = new HashMap<>();
    public final LocationManager locationManager;

    public GoogleApi(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Removes the updates registered for the key's listener; the task's result says whether any were. */
    public final Task<Boolean> doUnregisterEventListener(ListenerHolder.ListenerKey<?> key, int methodKey) {
        LocationListener listener;
        synchronized (listeners) {
            listener = listeners.remove(key.listener);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return new Task<>(listener != null);
    }
}
