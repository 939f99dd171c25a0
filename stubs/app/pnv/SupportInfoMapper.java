// Stand-in for Firebase phone number verification's mapping of the service's support info to the public result.
package app.pnv;

import android.os.Bundle;

public final class SupportInfoMapper {
    public static final SupportInfoMapper INSTANCE = new SupportInfoMapper();

    /** The support info: a Bundle becomes a Boolean ("supported"), anything else passes unchanged. */
    public Object invoke(Object result) {
        if (result instanceof Bundle) {
            return ((Bundle) result).getBoolean("supported", false);
        }
        return result;
    }
}
