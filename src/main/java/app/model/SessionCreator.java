/*
 * Rebuilds a SessionInfo from a safe-parcel stream by reading tagged fields until the end position
 * taken from the header. Each field id picks the local it fills: 1 a string, 2 a binder, 3 and 4
 * two booleans. Unknown ids are skipped, and fields that never appear stay null or false.
 */
package app.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.ParcelReader;

public final class SessionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        boolean firstFlag = false;
        int readHeader = ParcelReader.readHeader(parcel);
        String stringValue = null;
        IBinder binder = null;
        boolean secondFlag = false;
        while (parcel.dataPosition() < readHeader) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; the whole header
            // int still goes to each reader.
            switch ((char) readInt) {
                case 1:
                    stringValue = ParcelReader.readString(parcel, readInt);
                    break;
                case 2:
                    binder = ParcelReader.readStrongBinder(parcel, readInt);
                    break;
                case 3:
                    firstFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    secondFlag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Checks that reading stopped exactly at the end position given by the header.
        ParcelReader.finishHeader(parcel, readHeader);
        return new SessionInfo(stringValue, binder, firstFlag, secondFlag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SessionInfo[size];
    }
}
