package app.ui.rows;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.j6_2;
import org.telegram.ui.Components.mj0;
import org.telegram.ui.Components.n41;
import org.telegram.ui.Components.s41;
import org.telegram.ui.Components.y31;
import org.telegram.ui.Components.z31;

public final class RowViewFactory extends y31 {

    public static final int DEFAULT_KIND = 0;

    @Override public final View d(Context context, mj0 parent, int currentAccount, j6_2 theme) {
        // Every row this factory creates is non-reversed, so it is measured at the 50 height.
        return new StatusBadgeRow(context, theme, false);
    }

    /**
     * item.B packs two ints. The low 32 bits are the background color and the high 32 bits are the
     * icon color. For example, 0x11223344AABBCCDD gives 0xAABBCCDD and 0x11223344.
     */
    @Override public final void b(View view, z31 item, boolean divider, n41 manager, s41 list) {
        ((StatusBadgeRow) view).bind((int) item.B, (int) (item.B >>> 32), item.k, item.l, item.n, item.q);
    }

    static {
        // The static block registers the factory when this class is initialized.
        y31.h(new RowViewFactory());
    }
}
