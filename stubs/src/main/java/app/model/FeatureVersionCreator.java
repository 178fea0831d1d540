// Stand-in for Play services' Feature creator: reads back what FeatureVersion.writeToParcel writes.
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.ParcelReader;

public final class FeatureVersionCreator implements Parcelable.Creator<FeatureVersion> {
    @Override
    public final FeatureVersion createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String name = null;
        int legacyVersion = 0;
        long versionCode = -1;
        while (parcel.dataPosition() < end) {
            int tag = parcel.readInt();
            switch ((char) tag) {
                case 1:
                    name = ParcelReader.readString(parcel, tag);
                    break;
                case 2:
                    legacyVersion = ParcelReader.readInt(parcel, tag);
                    break;
                case 3:
                    versionCode = ParcelReader.readLong(parcel, tag);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, tag);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new FeatureVersion(name, legacyVersion, versionCode);
    }

    @Override
    public final FeatureVersion[] newArray(int size) {
        return new FeatureVersion[size];
    }
}
