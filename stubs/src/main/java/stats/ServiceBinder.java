// Stands in for Play services' connection tracker: it unbinds a service connection.
package stats;

import android.content.Context;
import android.content.ServiceConnection;

public final class ServiceBinder {
    private static final ServiceBinder INSTANCE = new ServiceBinder();

    public static ServiceBinder getInstance() {
        return INSTANCE;
    }

    public void unbindService(Context context, ServiceConnection connection) {
        context.unbindService(connection);
    }
}
