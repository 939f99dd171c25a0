package app.media;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.SlidingViewPager;

/**
 * The emoji and sticker chooser sheet: its pages, tabs, search state and the raised content while
 * a preview is open.
 */
public class ChatConstants extends BottomSheet {
    // Cell size of the grids in dp.
    public static final int ITEM_SIZE = 42;
    public View contentView;
    public SlidingViewPager viewPager;
    public Tabs tabsView;
    public boolean previewActive;
    public boolean contentRaised;
    public boolean contentRaisedApplied;
    public boolean panelExpanded;
    public boolean bottomBarHidden;
    public int selectedCategoryIndex = -1;
    public String lastQuery;
    public int horizontalPadding;
    public int panelHeight;
    public int raiseOffset;
    /** Hears the sticker or emoji picked in a page (then the sheet closes). */
    public java.util.function.Consumer<Object> onPicked;

    public ChatConstants(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        tabsView = new Tabs(context);
    }

    /** A page's item was tapped: it goes to onPicked and the sheet closes. */
    public void pick(Object item) {
        if (item == null) {
            return;
        }
        if (onPicked != null) {
            onPicked.accept(item);
        }
        dismiss();
    }

    public void closePreview() {
        previewActive = false;
        contentRaised = false;
    }

    public void switchToPage(int page) {
        if (viewPager != null) {
            viewPager.scrollToPosition(page);
        }
        tabsView.selectedPosition = page;
        tabsView.invalidate();
    }

    /** Tab strip of the chooser pages. */
    public static class Tabs extends View {
        public int selectedPosition;

        public Tabs(Context context) {
            super(context);
        }
    }
}
