// Stand-in for Play services' BaseGmsClient: it needs the Play-services package, which is not on this device.
package p6;

import android.content.Context;

public class d implements com.google.android.gms.common.api.c_2 {
    public final Context context;

    public d(Context context) {
        this.context = context;
    }

    @Override
    public boolean c() {
        return true;
    }

    @Override
    public int e() {
        return 12451000;
    }
}
