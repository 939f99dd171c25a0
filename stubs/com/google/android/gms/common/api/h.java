// Stand-in for a Play-services parcelable of four options, written into service requests.
package com.google.android.gms.common.api;

import android.os.Parcel;

public final class h {
    final int first;
    final int second;
    final int third;
    final boolean flag;

    public h(int first, int second, int third, boolean flag) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
    }

    void writeTo(Parcel out) {
        out.writeInt(first);
        out.writeInt(second);
        out.writeInt(third);
        out.writeInt(flag ? 1 : 0);
    }
}
