/*
 * Shows the items list as one text row per entry inside a vertical layout wrapped in a scroll
 * view. createView builds the layout and fills it. removeItem drops an entry and refills the
 * layout, so the rows stay in step with items.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;

/** A list the user edits: rows can be removed from their menu. */
public class EditableListFragment extends BaseFragment {
    public final ArrayList<CharSequence> items = new ArrayList<>();
    public LinearLayout listLayout;

    @Override
    public View createView(Context context) {
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(listLayout);
        fragmentView = scroll;
        rebuild();
        return scroll;
    }

    public void removeItem(int position) {
        // Out-of-range positions, negatives included, are ignored, so a stale position leaves the
        // list unchanged.
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            rebuild();
        }
    }

    private void rebuild() {
        // Before createView has run there is no layout; later changes to items then appear when
        // createView calls rebuild.
        if (listLayout == null) {
            return;
        }
        // Every row is recreated from items on each call rather than patched.
        listLayout.removeAllViews();
        for (CharSequence item : items) {
            TextView row = new TextView(listLayout.getContext());
            row.setText(item);
            listLayout.addView(row);
        }
    }
}
