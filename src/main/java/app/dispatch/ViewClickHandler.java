/*
 * Click listener that parses the stored link into a Uri and opens it with LinkOpener from the chat
 * fragment's activity.
 */
package app.dispatch;

import android.net.Uri;
import android.view.View;

import app.misc.BannerView;
import browser.LinkOpener;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.ChatFragment;

/**
 * Kind 1: a tap on a sponsored banner opens its link.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final BannerView banner;
    public final ChatFragment fragment;
    public final MessageObject message;
    public final String link;
    public final int kind;

    public ViewClickHandler(BannerView banner, ChatFragment fragment, MessageObject message, String link, int kind) {
        this.banner = banner;
        this.fragment = fragment;
        this.message = message;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens without a link or without a parent activity, so Uri.parse and LinkOpener
        // never receive null.
        if (link != null && fragment.getParentActivity() != null) {
            LinkOpener.openUri(fragment.getParentActivity(), Uri.parse(link), true, false);
        }
    }
}
