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

    public static final Creator<PnvRequest> CREATOR = new Creator<PnvRequest>() {
        @Override
        public PnvRequest createFromParcel(Parcel source) {
            return new PnvRequest(source.createStringArray());
        }

        @Override
        public PnvRequest[] newArray(int size) {
            return new PnvRequest[size];
        }
    };
}
