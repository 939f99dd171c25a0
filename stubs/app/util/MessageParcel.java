// Stand-in for the cloud messaging library's parcelable message (data and sender version).
package app.util;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class MessageParcel implements Parcelable {
    public final Bundle data;
    public int versionCode;

    public MessageParcel(Bundle data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(data);
        dest.writeInt(versionCode);
    }
}
