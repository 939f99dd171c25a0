// Stand-in for appcompat's Toolbar: a holds its menu view, k0 its menu providers.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

public class Toolbar extends FrameLayout {
    public final ActionMenuView a;
    public final MenuHost k0 = new MenuHost();

    public Toolbar(Context context) {
        super(context);
        // Built at once here; appcompat's Toolbar builds its menu view lazily.
        a = new ActionMenuView(context);
        addView(a, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.Gravity.END));
    }

    public static final class MenuHost {
        public final CopyOnWriteArrayList<androidx.fragment.app.b0_2> c = new CopyOnWriteArrayList<>();
    }
}
