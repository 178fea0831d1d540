// Stands in for the analytics engine's event parcel: an event's name, parameters and origin.
package measurement;

import android.os.Bundle;

public final class EventParcel {
    public final String name;
    public final Bundle params;
    public final String origin;

    public EventParcel(String name, Bundle params, String origin) {
        this.name = name;
        this.params = params;
        this.origin = origin;
    }
}
