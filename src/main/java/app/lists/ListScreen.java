/*
 * Abstract list screen holding a RecyclerListView and a Shadow; each subclass supplies its Header,
 * which getHeader reaches statically. Shadow fades its view's alpha between 0 and 1.
 */
package app.lists;

import android.view.View;

import org.telegram.ui.Components.RecyclerListView;

/** A list screen with a header and a shadow shown once the list scrolled. */
public abstract class ListScreen {
    public RecyclerListView listView;
    public Shadow shadow;

    public abstract Header header();

    public static Header getHeader(ListScreen screen) {
        return screen.header();
    }

    public interface Header {
        boolean isExpanded();
    }

    public static class Shadow {
        public final View view;

        public Shadow(View view) {
            this.view = view;
        }

        public void setVisible(boolean visible, boolean animated) {
            // An animated change fades alpha over 150 ms, and otherwise alpha is set at once. The
            // view stays laid out either way; only its alpha changes.
            if (animated) {
                view.animate().alpha(visible ? 1f : 0f).setDuration(150).start();
            } else {
                view.setAlpha(visible ? 1f : 0f);
            }
        }
    }
}
