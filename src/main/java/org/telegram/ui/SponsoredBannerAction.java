/*
 * Runs one action of a chat's sponsored banner, chosen by kind. Kind 1 hides the banner view;
 * every other kind opens message.R0 as a link from the fragment's activity.
 */
package org.telegram.ui;

import android.net.Uri;
import android.view.View;

import browser.LinkOpener;
import org.telegram.messenger.MessageObject;

/** An action of a chat's sponsored banner: kind 0 opens the sponsor's link, kind 1 hides the banner. */
public class SponsoredBannerAction implements Runnable {
    public final int kind;
    public final ChatFragment fragment;
    public final MessageObject message;
    public final View banner;

    public SponsoredBannerAction(int kind, ChatFragment fragment, MessageObject message, View banner) {
        this.kind = kind;
        this.fragment = fragment;
        this.message = message;
        this.banner = banner;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // GONE, unlike INVISIBLE, also frees the space the banner took in the layout.
            banner.setVisibility(View.GONE);
        } else if (message.R0 != null && fragment.getParentActivity() != null) {
            LinkOpener.openUri(fragment.getParentActivity(), Uri.parse(message.R0), true, false);
        }
    }
}
