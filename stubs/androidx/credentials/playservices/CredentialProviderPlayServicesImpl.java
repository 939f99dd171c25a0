// Stand-in for the credentials Play-services provider: Play services are not on this device, so every request reports that.
package androidx.credentials.playservices;

import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import handlers.ResultCallback;
import outcomes.RequestRef;

public final class CredentialProviderPlayServicesImpl {
    static void unavailable(ResultCallback callback) {
        callback.onError(new RequestRef(2, "Google Play services are not available on this device."));
    }

    public static Object $r8$lambda$McATJhcckTZ1GXTTotrMY9ugoKk(CancellationSignal signal, Executor executor,
            ResultCallback callback, Void unused) {
        if (signal == null || !signal.isCanceled()) {
            executor.execute(() -> unavailable(callback));
        }
        return null;
    }

    public static void $r8$lambda$33t67ADGbdHQ3I8DmDG2pssxk8c(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$AHEPAGD45_gIS5fVQxoF8ULId_Y(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$CzTvhVIglA1BRk85Mc5RmIPn_9A(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$5b_NZniORttBMkbFQZx_nT7Z9tM(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$VaWGKHMq8i7_ItapkC_lFK107fk(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$DfT1zIu2fR0eiSNwtnuBSJy7kq8(ResultCallback callback) {
        unavailable(callback);
    }

    public static void $r8$lambda$4jXvrTRoERmCISXRfwXYkLdVeEA(ResultCallback callback) {
        unavailable(callback);
    }
}
