// Stand-in for Play services' GoogleApiAvailability: no Play-services package is installed, so its version is 0.
package m6;

import android.content.Context;
import android.content.pm.PackageManager;

public final class e {
    public static final e b = new e();

    public static int a(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
