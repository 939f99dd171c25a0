/*
 * A bottom sheet for making an offer on a gift. It keeps its container, an action button and the
 * auction details of the offer, and close dismisses it.
 */
package app.gifts.ui;

import android.content.Context;
import android.widget.FrameLayout;

import app.media.ActionButton;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet that makes an offer for a gift; offerState holds the auction it belongs to. */
public class GiftOfferSheet extends BottomSheet {
    public final FrameLayout container;
    public final ActionButton actionButton;
    public final OfferState offerState = new OfferState();
    public boolean loading;

    public GiftOfferSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        // Read after super() so that the BottomSheet's own containerView is used.
        container = containerView;
        actionButton = new ActionButton(context, resourcesProvider, true);
    }

    public void close() {
        // Only dismisses the sheet; no state is reset.
        dismiss();
    }

    public static final class OfferState {
        public final Details details = new Details();
    }

    public static final class Details {
        public int gifts_per_round;
    }
}
