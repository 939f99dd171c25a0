package app.gifts.sheets;

import android.content.Context;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * Preview of the attributes a gift can get by upgrading: step 1 cycles all of them, step 2 shows
 * the chosen set, changed one attribute at a time through the tabs.
 */
public class UpgradePreviewSheet extends BottomSheet {
    public final UpgradePreviewView previewView;
    /** Pages model / backdrop / pattern of step 2 (ClickAction kind 1 selects a page; refresh() reads it). */
    public final upgrade.UpgradePreviewPager pager;
    public final Tabs attributeTabs = new Tabs();
    public final TL_stars.StarGift gift;
    public final TL_stars.UniqueStarGiftValueInfo valueInfo;
    public AttributeSet2 attributes;
    public int step = 1;

    public UpgradePreviewSheet(Context context, ThemeResourcesProvider resourcesProvider, TL_stars.StarGift gift,
            AttributeSet2 attributes, TL_stars.UniqueStarGiftValueInfo valueInfo, boolean preview) {
        super(0, context, resourcesProvider, false);
        this.gift = gift;
        this.valueInfo = valueInfo;
        this.attributes = attributes;
        previewView = new UpgradePreviewView(context);
        previewView.setPreviewAttributes(attributes);
        pager = new upgrade.UpgradePreviewPager(context);
        android.widget.LinearLayout layout = new android.widget.LinearLayout(context);
        layout.setOrientation(android.widget.LinearLayout.VERTICAL);
        layout.addView(previewView, new android.widget.LinearLayout.LayoutParams(-1, org.telegram.messenger.AndroidUtilities.dp(220)));
        layout.addView(pager, new android.widget.LinearLayout.LayoutParams(-1, -2));
        setCustomView(layout);
        if (attributes != null) {
            step = 2;
        }
    }

    public void setStep(int step) {
        this.step = step;
        refresh();
    }

    public void refresh() {
        attributeTabs.selectedTab = pager.currentPage;
        previewView.invalidate();
    }

    public static final class Tabs {
        // 0 model, 1 backdrop, 2 pattern.
        public int selectedTab;
    }
}
