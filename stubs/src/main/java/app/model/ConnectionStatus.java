// Stand-in for Play services' ConnectionResult: a status code, 0 for success.
package app.model;

import android.app.PendingIntent;

public final class ConnectionStatus {
    public static final int DEVELOPER_ERROR = 10;
    public final int statusCode;
    public final PendingIntent resolution;
    public final String message;

    public ConnectionStatus(int statusCode, PendingIntent resolution, String message) {
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }

    public final boolean isSuccess() {
        return statusCode == 0;
    }
}
