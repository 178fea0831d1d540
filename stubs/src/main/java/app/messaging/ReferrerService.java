// Stands in for the app store's install referrer service (the host's); a caller hands in its bound proxy.
package app.messaging;

import android.os.Bundle;
import android.os.RemoteException;

public interface ReferrerService {
    Bundle getReferrer(Bundle request) throws RemoteException;
}
