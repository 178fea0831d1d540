/*
 * Holds a named feature version that can be sent through a Parcel as a safe parcel, and compares,
 * hashes and prints it by name plus the effective version. The effective version comes from
 * getVersion, which prefers versionCode and falls back to legacyVersion when versionCode is -1.
 * equals, hashCode, toString and writeToParcel all read through getVersion, so ("x", 5, -1) and
 * ("x", 5L) are equal.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.ParcelWriter;

import com.google.android.gms.common.internal.ObjectHelper.ToStringHelper;

import com.google.android.gms.common.internal.safeparcel.AbstractParcelable;

import java.util.Arrays;

public final class FeatureVersion extends AbstractParcelable {
    /**
     * Parcelable requires this static CREATOR field to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<FeatureVersion> CREATOR = new FeatureVersionCreator();
    public final String name;
    @Deprecated
    public final int legacyVersion;
    public final long versionCode;

    public final boolean equals(Object obj) {
        if (obj instanceof FeatureVersion) {
            FeatureVersion featureVersion = (FeatureVersion) obj;
            // Names match when both are null or both are equal; any other pair returns false
            // before versions are compared.
            if ((this.name == null || !this.name.equals(featureVersion.name)) && (this.name != null || featureVersion.name != null)) {
                return false;
            }
            if (getVersion() == featureVersion.getVersion()) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{this.name, Long.valueOf(getVersion())});
    }

    public final String toString() {
        ToStringHelper toStringHelper = new ToStringHelper(this);
        toStringHelper.add("name", this.name);
        toStringHelper.add("version", Long.valueOf(getVersion()));
        return toStringHelper.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 3 carries the effective version, not the raw versionCode, so an instance with
        // versionCode -1 writes its legacyVersion there.
        int beginObjectHeader = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 1, this.name);
        ParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        ParcelWriter.writeLong(parcel, 3, getVersion());
        ParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    public final long getVersion() {
        if (this.versionCode == -1) {
            return this.legacyVersion;
        }
        return this.versionCode;
    }

    public FeatureVersion(String name, int legacyVersion, long versionCode) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.versionCode = versionCode;
    }

    /**
     * legacyVersion becomes -1 here, so if versionCode is also -1, getVersion returns -1.
     */
    public FeatureVersion(String name, long versionCode) {
        this.name = name;
        this.versionCode = versionCode;
        this.legacyVersion = -1;
    }
}
