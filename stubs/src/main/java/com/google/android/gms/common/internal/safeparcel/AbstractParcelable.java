// Stand-in for Play services' AbstractSafeParcelable: a Parcelable with no special contents.
package x2;

import android.os.Parcelable;

public abstract class AbstractParcelable implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
