package adid;

import android.os.Parcel;

/**
 * Booleans travel in a parcel as an int; any non-zero value is true.
 */
final class ParcelCodec {

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        // Writes 1 for true, so readBoolean gives back the same value.
        parcel.writeInt(value ? 1 : 0);
    }
}
