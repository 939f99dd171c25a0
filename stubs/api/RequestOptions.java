// Stands in for Play services' auth request options, sent to the service as a parcelable.
package api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class RequestOptions implements Parcelable {
    public final Bundle options;

    public RequestOptions(Bundle options) {
        this.options = options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeBundle(options);
    }
}
