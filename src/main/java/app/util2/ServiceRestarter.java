/*
 * Starts the socket service. From API 26 it has to go through startForegroundService, after which
 * the service must call startForeground promptly.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.brirazo.delivery.Service.Service;

/** Starts the socket service, in the foreground from API 26. */
public class ServiceRestarter {
    public void startService(Context context) {
        Intent intent = new Intent(context, Service.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
