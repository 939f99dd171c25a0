/*
 * A SlidingViewPager for the wallet home tabs that finds the RecyclerView of the page now shown by
 * searching that page's view tree.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.SlidingViewPager;
import org.telegram.ui.Wallet.WalletHomeFragment;

/** Pager of the wallet home tabs (kind 9). */
public class WalletPager extends SlidingViewPager {
    public final WalletHomeFragment fragment;
    public final int kind;

    public WalletPager(WalletHomeFragment fragment, Context context, ThemeResourcesProvider resourcesProvider, int kind) {
        super(context, resourcesProvider);
        this.fragment = fragment;
        this.kind = kind;
    }

    // The list of the page shown now (itself or its first list child).
    public RecyclerView getCurrentListView() {
        return findList(getCurrentView());
    }

    /**
     * The search is depth-first in child order. It returns the page itself if it is a list, else
     * the first list found in any nested group. It returns null when there is none or when the
     * view is null, since instanceof is false for null.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView list = findList(group.getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
