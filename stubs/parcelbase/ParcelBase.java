// Stands in for Play services' safe-parcelable base class.
package parcelbase;

import android.os.Parcelable;

public abstract class ParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
