/*
 * Click listener that opens the profile of the header's user on top of the given chat fragment.
 */
package app.dispatch;

import android.view.View;

import app.ui.UserHeaderView;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ChatFragment;

/**
 * Kind 7: the settings button of a user header opens that user's chat profile.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final UserHeaderView header;
    public final ChatFragment fragment;
    public final ThemeResourcesProvider resourcesProvider;

    public ClickDispatcher(int kind, UserHeaderView header, ChatFragment fragment, ThemeResourcesProvider resourcesProvider) {
        this.kind = kind;
        this.header = header;
        this.fragment = fragment;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public void onClick(View view) {
        // userId is read at click time, so a header rebound to another user opens that user's
        // profile.
        fragment.presentFragment(org.telegram.ui.ProfileFragment.newInstance(header.userId));
    }
}
