// Stand-in for Firebase phone number verification's request parcel.
package app.pnv;

import android.os.Parcel;
import android.os.Parcelable;

public final class PnvRequest implements Parcelable {
    public final String[] testNumberTokens;

    public PnvRequest(String[] testNumberTokens) {
        this.testNumberTokens = testNumberTokens == null ? new String[0] : testNumberTokens;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(testNumberTokens);
    }
}
