// Stand-in for Play services' LocationRequest: the update interval, fastest interval and priority.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    public long interval = 3600000;
    public long fastestInterval = 600000;
    public int priority = 102;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    /**
     * Unlike Play services, negative millis pass and fastestInterval does not follow the interval.
     */
    public final LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public final LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public final LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
