// Stand-in for the play-services library's package manager wrapper.
package app.pkg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageInfoLookup {
    public final Context context;

    private PackageInfoLookup(Context context) {
        this.context = context;
    }

    /**
     * Makes a new wrapper on each call, while the library shares one instance.
     */
    public static PackageInfoLookup of(Context context) {
        return new PackageInfoLookup(context);
    }

    public PackageInfo getInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
