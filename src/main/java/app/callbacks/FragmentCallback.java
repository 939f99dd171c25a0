package app.callbacks;

import app.community.CommunityFragment;

/**
 * Listener of a fragment's data source; kind 20 refreshes the member request list of
 * CommunityFragment after the requests change, and shows the empty view once none is left.
 */
public final class FragmentCallback implements Runnable {
    public final Object fragment;
    public final int kind;

    public FragmentCallback(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        CommunityFragment community = (CommunityFragment) fragment;
        if (community.recycler != null) {
            community.recycler.refresh();
            community.stateAnimator.a(community.adapter.totalCount == 0, true);
        }
    }
}
