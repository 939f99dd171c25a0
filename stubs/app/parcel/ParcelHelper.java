// Stand-in for the play-services library's parcel writing helpers.
package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    public static void writeBinder(Parcel data, IBinder binder) {
        data.writeStrongBinder(binder);
    }

    // A present value is preceded by 1, an absent one written as 0.
    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }
}
