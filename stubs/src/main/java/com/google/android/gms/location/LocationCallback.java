// Stand-in for Play services' LocationCallback: receives each LocationResult.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
