// Stand-in for Play services' FusedLocationProviderClient: fed by the platform LocationManager's
// GPS provider, each fix is handed to the callback on the given looper.
package l3;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;

import i5.j_2;
import o3.a_2;
import u2.c_2;

public class d extends c_2 {
    public d(Context context) {
        super(context);
    }

    public final j_2<Void> d(LocationRequest request, a_2 callback, Looper looper) {
        LocationListener listener = location -> callback.a(new LocationResult(Collections.singletonList(location)));
        LocationListener previous;
        synchronized (listeners) {
            previous = listeners.put(callback, listener);
        }
        if (previous != null) {
            locationManager.removeUpdates(previous);
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, looper);
        return new j_2<>(null);
    }
}
