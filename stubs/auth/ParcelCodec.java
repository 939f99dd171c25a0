// Stands in for Play services' parcel helper: a nullable parcelable behind a presence flag.
package auth;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
