package app.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

import app.community.CommunityInfoFragment;

/**
 * Root view of the community info screen; the list and the action bar are its children.
 */
public final class RootLayout extends FrameLayout {
    public final CommunityInfoFragment fragment;

    public RootLayout(CommunityInfoFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
