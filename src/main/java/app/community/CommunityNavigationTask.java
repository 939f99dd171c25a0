/*
 * Runnable that performs one follow-up action on a CommunityDialog, chosen by callbackType. Types
 * 0 and 1 close the search on the first or third page, and any other value opens the community
 * info screen.
 */
package app.community;

import android.os.Bundle;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.CommunitySearchBar;
import org.telegram.ui.Components.WalletRecyclerView;

public final class CommunityNavigationTask implements Runnable {

    public final CommunityDialog fragment;
    public final int callbackType;

    public CommunityNavigationTask(CommunityDialog t, int type) {
        callbackType = type;
        fragment = t;
    }

    @Override
    public void run() {

        WalletRecyclerView m;
        CommunitySearchBar input;

        switch (callbackType) {

            case 0:

                // Scrolls to position 1, past the row at position 0, offset by systemBarInsets.b.
                // It then stops the main search animator, sets B0, hides the keyboard and clears
                // focus from the input.
                m = fragment.firstPage.recycler;

                m.layoutManager.scrollToPositionWithOffset(1, fragment.systemBarInsets.b);

                fragment.mainSearchAnimator.a(false, true);
                fragment.B0 = true;

                input = fragment.mainSearchField;
                AndroidUtilities.hideKeyboard(input.r);
                input.r.clearFocus();

                break;

            case 1:

                m = fragment.thirdPage.recycler;

                m.layoutManager.scrollToPositionWithOffset(1, fragment.systemBarInsets.b);

                fragment.resultsSearchAnimator.a(false, true);
                fragment.B0 = true;

                input = fragment.resultsSearchField;
                AndroidUtilities.hideKeyboard(input.r);
                input.r.clearFocus();

                break;

            default:

                // The info fragment is pushed on the parent fragment before this dialog is
                // dismissed. CommunityRowsBuilder uses type 2 for the link in the requests hint.
                var args = new Bundle();
                args.putLong("community_id", fragment.communityId);

                fragment.parentFragment.presentFragment(new CommunityInfoFragment(args));
                fragment.dismiss();

                break;
        }
    }
}
