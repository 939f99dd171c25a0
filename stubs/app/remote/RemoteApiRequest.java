// Stand-in for the play-services library's parcelable API request.
package app.remote;

import android.os.Parcel;
import android.os.Parcelable;

public class RemoteApiRequest implements Parcelable {
    public final String method;
    public final byte[] payload;

    public RemoteApiRequest(String method, byte[] payload) {
        this.method = method;
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(method);
        dest.writeByteArray(payload);
    }
}
