package app.sharelink;

import android.content.Context;

public final class NoneItemView extends u4.b0_2 {

    public NoneItemView(Context cx) { super(cx); }

    @Override
    public int p() { return -1; }
}
