// Stand-in for Play services' SafeParcelReader: reads the id-tagged fields that ParcelWriter writes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;

import java.util.function.Function;

public final class ParcelReader {
    // Returns the position where the object's fields end.
    public static int readHeader(Parcel parcel) {
        int tag = parcel.readInt();
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        // Throws IllegalStateException here, where Play services throws its own ParseException.
        if ((char) tag != 20293 || size < 0 || start + size > parcel.dataSize()) {
            throw new IllegalStateException("Bad object header at " + start);
        }
        return start + size;
    }

    public static void finishHeader(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    public static String readString(Parcel parcel, int tag) {
        return readField(parcel, tag, Parcel::readString);
    }

    public static IBinder readStrongBinder(Parcel parcel, int tag) {
        return readField(parcel, tag, Parcel::readStrongBinder);
    }

    public static int readInt(Parcel parcel, int tag) {
        return readField(parcel, tag, Parcel::readInt);
    }

    public static long readLong(Parcel parcel, int tag) {
        return readField(parcel, tag, Parcel::readLong);
    }

    public static boolean readBoolean(Parcel parcel, int tag) {
        return readInt(parcel, tag) != 0;
    }

    public static void skipUnknownField(Parcel parcel, int tag) {
        int size = readSize(parcel, tag);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    private static int readSize(Parcel parcel, int tag) {
        return (tag & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : tag >>> 16;
    }

    // Reads one value, then moves to the field's end by its size.
    private static <T> T readField(Parcel parcel, int tag, Function<Parcel, T> read) {
        // Unlike Play services, no fixed size is checked and a zero-size field is still read
        // rather than taken as null.
        int size = readSize(parcel, tag);
        int start = parcel.dataPosition();
        T value = read.apply(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }
}
