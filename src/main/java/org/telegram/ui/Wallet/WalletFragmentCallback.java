/*
 * A ResultReceiver that applies one kind of result to a WalletHomeFragment. The kind is fixed at
 * construction and decides how the untyped result is cast. The producer must deliver a Boolean for
 * kind 0, a String for kinds 1 and 3, a Float for kind 2, and a TLRPC.User, possibly null, for any
 * other kind. Each branch writes fragment fields or views directly, so delivery is expected where
 * those views may be touched.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.CellAnimator;
import org.telegram.ui.Components.WalletRecyclerView;

public final class WalletFragmentCallback implements ResultReceiver {
    public final int kind;
    public final WalletHomeFragment fragment;

    public WalletFragmentCallback(WalletHomeFragment walletHomeFragment, int i) {
        this.kind = i;
        this.fragment = walletHomeFragment;
    }

    @Override // org.telegram.messenger.ResultReceiver
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                WalletHomeFragment walletHomeFragment = this.fragment;
                // A true result disables both buttons, moves the pager to page 1 and posts
                // IndexedRunnable2 code 7. A false result only re-enables the buttons.
                walletHomeFragment.sendButton.setClickable(!bool.booleanValue());
                walletHomeFragment.receiveButton.setClickable(!bool.booleanValue());
                if (bool.booleanValue()) {
                    walletHomeFragment.pagerPosition = 1;
                    walletHomeFragment.pager.setPosition(1);
                    walletHomeFragment.pager.post(new IndexedRunnable2(walletHomeFragment, 7));
                    return;
                }
                return;
            case 1:
                String trim = ((String) obj).trim();
                // Trimming and lower-casing with Locale.ROOT makes the stored query independent of
                // the device locale, so "  ABC " becomes "abc".
                String lowerCase = trim.toLowerCase(Locale.ROOT);
                WalletHomeFragment walletHomeFragment2 = this.fragment;
                walletHomeFragment2.searchQuery = lowerCase;
                WalletRecyclerView[] walletRecyclerViewArr = walletHomeFragment2.pageLists;
                WalletRecyclerView walletRecyclerView = walletRecyclerViewArr[1];
                // While list 1 does not exist, only searchQuery changes.
                if (walletRecyclerView != null) {
                    // The list's scroll is reset and it jumps to the top before code 7 is posted,
                    // so that runnable runs against the list at position 0.
                    WalletHomeFragment.resetListScroll(walletRecyclerView, true);
                    walletRecyclerViewArr[1].scrollToPosition(0);
                    walletRecyclerViewArr[1].post(new IndexedRunnable2(walletHomeFragment2, 7));
                    return;
                }
                return;
            case 2:
                float floatValue = ((Float) obj).floatValue();
                WalletHomeFragment walletHomeFragment3 = this.fragment;
                // An unchanged offset returns early, which avoids repeated layout requests.
                if (walletHomeFragment3.scrollOffset != floatValue) {
                    walletHomeFragment3.scrollOffset = floatValue;
                    float x = CellAnimator.remap(floatValue, 0.6f, 1.0f, 0.0f);
                    for (int i = 0; i < walletHomeFragment3.actionButtons.getChildCount(); i++) {
                        View childAt = walletHomeFragment3.actionButtons.getChildAt(i);
                        childAt.setAlpha(x);
                        childAt.setPivotY(0.0f);
                        // With the pivot at the top, the buttons shrink upward; an offset of 0.25
                        // gives a scaleY of 0.75.
                        childAt.setScaleY(1.0f - floatValue);
                    }
                    // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS and 0 is AUTO. The
                    // buttons are hidden from accessibility whenever the offset is not zero.
                    walletHomeFragment3.actionButtons.setImportantForAccessibility(floatValue != 0.0f ? 4 : 0);
                    walletHomeFragment3.actionButtons.requestLayout();
                    return;
                }
                return;
            case 3:
                WalletHomeFragment.handleWalletLink(this.fragment, (String) obj);
                return;
            default:
                TLRPC.User user = (TLRPC.User) obj;
                WalletHomeFragment walletHomeFragment4 = this.fragment;
                // Results that arrive after the fragment has finished are dropped.
                if (walletHomeFragment4.isFinished) {
                    return;
                }
                // A null user posts IndexedRunnable2 code 11 to the UI thread instead of opening
                // CollapsingHeaderFragment.
                if (user == null) {
                    AndroidUtilities.runOnUIThread(new IndexedRunnable2(walletHomeFragment4, 11));
                    return;
                } else {
                    walletHomeFragment4.presentFragment(new CollapsingHeaderFragment(user));
                    return;
                }
        }
    }
}
