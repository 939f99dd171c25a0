/*
 * A wallpaper search screen: a query field over a scrolling list of result rows. Each edit
 * restarts a 300 ms timer, so only the last edit in a burst queues a runner with the text. The
 * adapter's answers come back through updateResults(), which rebuilds every row from
 * searchAdapter.searchResults.
 */
package org.telegram.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Wallet.WalletTaskRunner;

/** Searches wallpapers by a query through the search bot named in the arguments (search_bot). */
public class WallpapersListActivity extends BaseFragment {
    /**
     * Read from the "search_bot" argument, and null when no arguments were given. Without it, the
     * adapter never resolves a bot, so no search is sent.
     */
    public final String searchBot;
    public final WallpaperSearchAdapter searchAdapter = new WallpaperSearchAdapter(this);
    public LinearLayout resultsLayout;

    public WallpapersListActivity(Bundle args) {
        super(args);
        searchBot = args != null ? args.getString("search_bot") : null;
    }

    /**
     * Both this and getChatsAccount return the same currentAccount.
     */
    public static int getUsersAccount(WallpapersListActivity fragment) {
        return fragment.currentAccount;
    }

    public static int getChatsAccount(WallpapersListActivity fragment) {
        return fragment.currentAccount;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle("Фоны");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // -1 is the back-button id, so pressing back closes the screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        EditText query = new EditText(context);
        query.setHint("Поиск");
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The runner still waiting is cancelled before a new one is posted. Typing "cat"
                // quickly posts three runners, but only the last one, carrying "cat", runs 300 ms
                // after the final key.
                if (searchAdapter.pendingSearch != null) {
                    AndroidUtilities.cancelRunOnUIThread(searchAdapter.pendingSearch);
                }
                searchAdapter.pendingSearch = new WalletTaskRunner(21, searchAdapter, s.toString());
                AndroidUtilities.runOnUIThread(searchAdapter.pendingSearch, 300);
            }
        });
        layout.addView(query);
        resultsLayout = new LinearLayout(context);
        resultsLayout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(resultsLayout);
        // -1 is MATCH_PARENT. A height of 0 with weight 1 lets the scroll view take all the height
        // left below the query field.
        layout.addView(scroll, new LinearLayout.LayoutParams(-1, 0, 1f));
        fragmentView = layout;
        return layout;
    }

    /**
     * Returns when called before createView() has built resultsLayout. Otherwise it removes every
     * row and adds them again, so each call costs a full rebuild.
     */
    public void updateResults() {
        if (resultsLayout == null) {
            return;
        }
        resultsLayout.removeAllViews();
        for (TLRPC.BotInlineResult result : searchAdapter.searchResults) {
            TextView row = new TextView(resultsLayout.getContext());
            // A result without a title shows its id instead.
            row.setText(result.title != null ? result.title : result.id);
            row.setTextColor(getThemedColor(Theme.key_primaryText));
            row.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
            resultsLayout.addView(row);
        }
    }
}
