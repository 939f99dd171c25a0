// Stand-in for appcompat's ActionMenuView: the menu row of a Toolbar with its callbacks.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class ActionMenuView extends LinearLayout {
    public menuview.OverflowPresenter U;
    public app.ui2.DispatchAdapter V;
    public menuview.MenuItemClickListener d0;

    public ActionMenuView(Context context) {
        super(context);
    }
}
