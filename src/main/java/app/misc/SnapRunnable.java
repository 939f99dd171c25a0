/*
 * Link-press listener for a banner. The pressed span's own click is run, so the span decides what
 * happens.
 */
package app.misc;

import android.text.style.ClickableSpan;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.LinkTextView;

/** A link pressed in the sponsored banner opens as that link. */
public final class SnapRunnable implements LinkTextView.OnLinkPressListener {
    public final BannerView banner;
    public final ChatFragment fragment;
    public final MessageObject message;

    public SnapRunnable(BannerView banner, ChatFragment fragment, MessageObject message) {
        this.banner = banner;
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void onLinkPress(ClickableSpan span) {
        // The span receives the banner's link view as its widget.
        span.onClick(banner.linkView);
    }
}
