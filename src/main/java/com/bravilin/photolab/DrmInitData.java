package com.bravilin.photolab;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

/**
 * Holds SchemeData entries sorted by its own compare method.
 */
public final class DrmInitData implements Comparator<DrmInitData.SchemeData>, Parcelable{
    /**
     * A scheme entry: a UUID, an optional MIME type, a license URL and an optional payload.
     */
    public final static class SchemeData implements Parcelable {

        /**
         * Parcelable finds this field by the name CREATOR, so it must not be renamed.
         */
        public final static   Creator<DrmInitData.SchemeData> CREATOR =
                new Creator<DrmInitData.SchemeData>() {

                    @Override
                    public DrmInitData.SchemeData createFromParcel(Parcel in) {
                        return new DrmInitData.SchemeData(in);
                    }

                    @Override
                    public DrmInitData.SchemeData[] newArray(int size) {
                        return new DrmInitData.SchemeData[size];
                    }
                };

        /** The MIME type, or null. */
        public final String mimeType;

        /**
         * The optional binary payload.
         */
        public final byte[] data;

        // Lazily initialized hashcode.
        public int hashCode;

        /**
         * The UUID of the scheme.
         */
        public final UUID uuid;
        /**
         * The license URL.
         */
        public final String licenseUrl;

        /**
         * A null uuid throws at once; licenseUrl and data may be null.
         */
        public  SchemeData(
                UUID uuid, String licenseUrl, byte[] data) {
            this.uuid = Objects.requireNonNull(uuid);
            // This constructor never sets a MIME type.
            this.mimeType = null;
            this.licenseUrl = licenseUrl;
            // The payload array is stored as given, not copied.
            this.data = data;
        }

        /**
         * @param uuid The {@link UUID} of the scheme.
         * @param licenseUrl The license URL.
         * @param data The payload.
         */
        public SchemeData(UUID uuid, String mimeType, String licenseUrl, byte[] data) {
            // Unlike the three-argument constructor, this one rejects a null license URL.
            this.uuid = Objects.requireNonNull(uuid);
            this.mimeType = mimeType;
            this.licenseUrl = Objects.requireNonNull(licenseUrl);
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            // The type check comes first, so null gives false.
            if (!(obj instanceof SchemeData)) {
                return false;
            }
            if (obj == this) {
                return true;
            }
            SchemeData other = (SchemeData) obj;
            // Every field is compared, and the payload is compared by content, not by reference.
            return Util.areEqual(mimeType, other.mimeType)
                    && Util.areEqual(licenseUrl, other.licenseUrl)
                    && Util.areEqual(uuid, other.uuid)
                    && Arrays.equals(data, other.data);
        }

        @Override
        public int hashCode() {
            // Zero means not yet computed, so a hash that really is 0 is recomputed on every call.
            // All hashed fields are final, so a cached value does not go stale.
            if (hashCode == 0) {
                // Hashes the four fields equals compares, with the payload by content, so equal
                // entries hash alike.
                int result = uuid.hashCode();
                result = 31 * result + (mimeType == null ? 0 : mimeType.hashCode());
                result = 31 * result + (licenseUrl == null ? 0 : licenseUrl.hashCode());
                result = 31 * result + Arrays.hashCode(data);
                hashCode = result;
            }
            return hashCode;
        }

        /**
         * Returns whether this {@link SchemeData} applies to the given UUID.
         *
         * @param other The UUID to match.
         * @return Whether this {@link SchemeData} applies to {@code other}.
         */
        public boolean matchesUuid(UUID other) {
            // A UUID is considered to match if it's equal to our UUID, or if our UUID is the common UUID.
            return MediaConstants.COMMON_UUID.equals(uuid)
                    || other.equals(uuid);
        }

        // Parcelable implementation.

        public SchemeData(Parcel in) {
            // The read order must match writeToParcel exactly: high bits, low bits, MIME type,
            // license URL, payload.
            uuid = new UUID(in.readLong(), in.readLong());
            // readString gives null for a string written as null, so a missing MIME type survives
            // the round trip.
            mimeType = in.readString();
            licenseUrl = in.readString();
            // A null payload is written as length -1 and read back as null.
            data = in.createByteArray();
        }

        @Override
        public int describeContents() {
            // Nothing written holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any change to this order must also be made in the Parcel constructor.
            dest.writeLong(uuid.getMostSignificantBits());
            dest.writeLong(uuid.getLeastSignificantBits());
            dest.writeString(mimeType);
            dest.writeString(licenseUrl);
            dest.writeByteArray(data);
        }
    }

    /**
     * Required by Parcelable under this exact name, as in SchemeData.
     */
    public final static Creator<DrmInitData> CREATOR =
            new Creator<DrmInitData>() {
                @Override
                public DrmInitData createFromParcel(Parcel in) {
                    return new DrmInitData(in);
                }

                @Override
                public DrmInitData[] newArray(int size) {
                    return new DrmInitData[size];
                }
            };

    /**
     * The name, or null.
     */
    public final String name;
    /**
     * The number of scheme datas.
     */
    public final int schemeCount;
    /**
     * The scheme datas, sorted.
     */
    public final SchemeData[] schemeData;

    // Lazily initialized hashcode.
    public int cachedHash;

    /**
     * @param name A name, or null.
     * @param schemeDatas The scheme datas.
     */
    public DrmInitData(String name, boolean createdFromParcel, SchemeData... schemeDatas) {
        // name may be null. schemeDatas may be empty but not null, since its length is read.
        this.name = name;
        // With false, the caller's array is sorted in place and shared. With true, a clone is
        // sorted instead.
        this.schemeData = createdFromParcel ? schemeDatas.clone() : schemeDatas;
        // Fixed at the array length, which cannot change later.
        schemeCount = this.schemeData.length;

        // Sorting ensures that scheme data with the common UUID is matched last.
        // It's also required by the equals and hashcode implementations below.
        Arrays.sort(this.schemeData, this);
    }

    // Comparator implementation.

    @Override
    public int compare(SchemeData first, SchemeData second) {
        // If the first entry has the common UUID, it sorts after any other entry, and two common
        // entries compare as equal. Otherwise entries are ordered by UUID.compareTo.
        return MediaConstants.COMMON_UUID.equals(first.uuid)
                ? (MediaConstants.COMMON_UUID.equals(second.uuid) ? 0 : 1)
                : first.uuid.compareTo(second.uuid);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this exact-class check accepts the same objects as instanceof
        // would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DrmInitData other = (DrmInitData) obj;
        // Arrays.equals is order-sensitive, so this relies on both arrays being in sorted order.
        return Util.areEqual(name, other.name) && Arrays.equals(schemeData, other.schemeData);
    }

    @Override
    public int hashCode() {
        if (cachedHash == 0) {
            // Zero doubles as not computed, as in SchemeData.
            int result = (name == null ? 0 : name.hashCode());
            // Arrays.hashCode uses each entry's hash in order, so order matters here as in equals.
            result = 31 * result + Arrays.hashCode(schemeData);
            cachedHash = result;
        }
        return cachedHash;
    }

    /** Returns a copy with a specified name. */
    public DrmInitData withName(String name) {
        // Returns the same instance when the name is unchanged. Otherwise the new set shares this
        // array.
        return Util.areEqual(this.name, name) ? this : new DrmInitData(name, false, schemeData);
    }

    // Parcelable implementation.

    public DrmInitData(Parcel in) {
        // No sort happens here; the array keeps the order in which it was written.
        name = in.readString();
        // Entries come back in the order written, which is sorted when the writer came from the
        // main constructor.
        schemeData = in.createTypedArray(DrmInitData.SchemeData.CREATOR);
        schemeCount = schemeData.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as name then typed array; the Parcel constructor reads in this order.
        dest.writeString(name);
        dest.writeTypedArray(schemeData, 0);
    }
}
