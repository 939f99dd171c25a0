package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Wallet.WalletConnectionsFragment;

/**
 * A wallet screen with a search over its list (searchPanel, searchTask) and a footer; from it
 * open the wallet's settings and its transfer screens.
 */
public class WalletFragment extends BaseFragment {
    public final SearchState searchState = new SearchState();
    public SearchTask searchTask;
    public SearchPanel searchPanel;
    public View footer;

    /** Whether a search is shown. */
    public static class SearchState {
        public boolean active;

        public boolean isActive() {
            return active;
        }
    }

    /** A search request that can be stopped before it answers. */
    public static class SearchTask {
        public boolean cancelled;

        public void cancel() {
            cancelled = true;
        }
    }

    /** The search field over the list. */
    public class SearchPanel extends FrameLayout {
        public final android.widget.EditText field;

        public SearchPanel(Context context) {
            super(context);
            field = new android.widget.EditText(context);
            addView(field);
        }

        public void setShown(boolean shown) {
            searchState.active = shown;
            setVisibility(shown ? VISIBLE : GONE);
        }

        public void reset() {
            field.setText("");
        }
    }

    public static SearchState getSearchState(WalletFragment fragment) {
        return fragment.searchState;
    }

    public static void openSettings(WalletFragment fragment) {
        fragment.presentFragment(new WalletConnectionsFragment());
    }

    /** Opens the transfer screen; receive shows the own address instead. */
    public static void openTransfer(WalletFragment fragment, boolean receive) {
        fragment.presentFragment(new WalletTransferFragment(receive));
    }

    @Override
    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        searchPanel = new SearchPanel(context);
        searchPanel.setShown(false);
        layout.addView(searchPanel);
        footer = new FrameLayout(context);
        layout.addView(footer);
        fragmentView = layout;
        return layout;
    }
}
