/*
 * Refills and redraws the fragment's list rows through its adapter's update, and does nothing
 * while the fragment has no list.
 */
package org.telegram.ui.Components;

/** Refills the rows of a wallet list. */
public class ListRunnable implements Runnable {
    public final BaseWalletFragment fragment;

    public ListRunnable(BaseWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null) {
            fragment.listView.adapter.update(true);
        }
    }
}
