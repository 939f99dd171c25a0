/*
 * Bottom sheet for a single gift. It exposes its container view and holds the gift, its upgrade
 * attribute set and its value info, all filled in by callers.
 */
package app.gifts.sheets;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sheet of one gift; its value info enables the upgrade preview. */
public class GiftBottomSheet extends BottomSheet {
    public final FrameLayout container;
    public TL_stars.StarGift giftInfo;
    public AttributeSet2 attributeSet;
    public TL_stars.UniqueStarGiftValueInfo valueInfo;
    public boolean dismissing;
    public boolean closing;

    public GiftBottomSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        // container aliases the base sheet's containerView as it stands once super has returned.
        container = containerView;
    }

    @Override
    public void dismiss() {
        // dismissing is set before super.dismiss runs, so anything that runs during dismissal
        // already sees the flag.
        dismissing = true;
        super.dismiss();
    }
}
