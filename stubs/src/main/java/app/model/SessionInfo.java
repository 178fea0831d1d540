// Stand-in for the Play services session record that SessionCreator reads from a parcel.
package app.model;

import android.os.IBinder;

public final class SessionInfo {
    public final String stringValue;
    public final IBinder binder;
    public final boolean firstFlag;
    public final boolean secondFlag;

    public SessionInfo(String stringValue, IBinder binder, boolean firstFlag, boolean secondFlag) {
        this.stringValue = stringValue;
        this.binder = binder;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
