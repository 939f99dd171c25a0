package org.telegram.ui.web;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/** The saved browser pages; a tapped one goes to onSelected. */
public class WebListFragment extends BaseFragment {
    public ResultReceiver onSelected;

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (WebItem item : misc.WebItemsCache.items) {
            TextView row = new TextView(context);
            row.setText(item.title != null ? item.title : item.url);
            row.setTextSize(16);
            row.setTextColor(getThemedColor(Theme.key_primaryText));
            row.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
            row.setOnClickListener(v -> {
                if (onSelected != null) {
                    WebPageEntry entry = new WebPageEntry();
                    entry.url = item.url;
                    entry.title = item.title;
                    onSelected.onResult(entry);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        scroll.addView(list);
        fragmentView = scroll;
        return scroll;
    }
}
