// Stands in for the bound measurement service (the host's); a caller hands in its proxy.
package measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface MeasurementService {
    String getAppInstanceId(AppMetadata app) throws RemoteException;

    void setDefaultEventParameters(Bundle params, AppMetadata app) throws RemoteException;
}
