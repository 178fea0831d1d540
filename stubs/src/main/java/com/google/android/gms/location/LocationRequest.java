// Stand-in for Play services' LocationRequest: the update interval, fastest interval and priority (field i).
package com.google.android.gms.location;

public final class LocationRequest {
    public long interval = 3600000;
    public long fastestInterval = 600000;
    public int i = 102;

    public static LocationRequest H() {
        return new LocationRequest();
    }

    public final LocationRequest L(long millis) {
        interval = millis;
        return this;
    }

    public final LocationRequest K(long millis) {
        fastestInterval = millis;
        return this;
    }
}
