// Stands in for the Gservices content observer: a change at the provider marks the caches invalid.
package app.messaging;

import android.database.ContentObserver;
import android.os.Handler;

public final class GservicesObserver extends ContentObserver {
    public GservicesObserver() {
        this(null);
    }

    public GservicesObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        Gservices.invalidated.set(true);
    }
}
