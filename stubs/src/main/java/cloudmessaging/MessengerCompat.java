// Stands in for Play services' MessengerCompat: the binder of a messenger of that kind.
package cloudmessaging;

import android.os.IBinder;

public final class MessengerCompat {
    public final IBinder binder;

    public MessengerCompat(IBinder binder) {
        this.binder = binder;
    }
}
