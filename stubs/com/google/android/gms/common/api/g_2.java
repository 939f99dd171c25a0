// Stand-in for a Play-services request settings parcelable: options, a flag, and c.
package com.google.android.gms.common.api;

import android.os.Parcel;

public final class g_2 {
    final h options;
    final boolean flag;
    public boolean c;

    public g_2(h options, boolean flag) {
        this.options = options;
        this.flag = flag;
    }

    public void writeToParcel(Parcel out, int flags) {
        options.writeTo(out);
        out.writeInt(flag ? 1 : 0);
        out.writeInt(c ? 1 : 0);
    }
}
