/*
 * Builds a category chooser panel: a grid list with a search header and a footer button stacked
 * over it, tied to an owner whose state it reads. setMode switches between an 8-column dense grid
 * and a 5-column grid. It then restores either the owner's selected category or its last text
 * query and reruns the adapter's search on the UI thread. getTopOffset finds where the tagged
 * header row sits, and updateTranslations uses that to slide the header and footer and move the
 * list's clip edge. onMeasure resets those offsets and the list padding they build on.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.dispatch.ItemClickListener;
import app.dispatch.ScrollDispatcher;
import app.handlers.SearchCallback;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.GridLayoutManager;
import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.Components.BezierInterpolator;

public final class ChooserPanelView extends ChooserBaseView {

    public final CategoryAdapter adapter;
    public final ChatConstants owner;
    public final GridLayoutManager layoutManager;
    public final CategoryRecyclerView list;
    public final SearchHeaderView header;
    public final FooterButtonView footer;
    /**
     * Starts at 8 to match mode 0; setMode changes it and pushes the new value into the layout
     * manager.
     */
    public int spanCount = 8;
    /**
     * A negative value means nothing is fixed, so getTopOffset measures the tagged row instead;
     * any value of zero or more is returned as is.
     */
    public float ratio = -1.0f;

    /**
     * While false, each setMode call resets the adapter with null before search state is restored.
     */
    public boolean flag = false;

    public ChooserPanelView(final ChatConstants owner, final Context context) {
        super(context);
        this.owner = owner;
        list = new CategoryRecyclerView(context);
        adapter = new CategoryAdapter(this);
        list.setAdapter(adapter);
        layoutManager = new GridLayoutManager(spanCount);
        list.setLayoutManager(layoutManager);
        list.setClipToPadding(true);
        list.setVerticalScrollBarEnabled(false);
        layoutManager.spanSizeLookup = new ListScrollCallback(this, 1);
        list.setOnItemClickListener(new ItemClickListener(this, 4));
        list.setOnScrollListener(new ScrollDispatcher(this, 3));
        // Add and remove animations run for 220 ms, move and change for 160 ms, all with the same
        // interpolator.
        RecyclerView.ItemAnimator fadeAnimator = new DefaultItemAnimator();
        fadeAnimator.addDuration = 220L;
        fadeAnimator.removeDuration = 220L;
        fadeAnimator.moveDuration = 160L;
        fadeAnimator.changeDuration = 160L;
        fadeAnimator.interpolator = BezierInterpolator.DEFAULT;
        list.setItemAnimator(fadeAnimator);
        // The list is added first, so the header and footer added after it are drawn over it.
        addView(list, LayoutParamsFactory.createFrame((float) -1, -1));
        header = new SearchHeaderView(context, owner.resourcesProvider);
        header.searchCallback = new SearchCallback(this, 3);
        addView(header, LayoutParamsFactory.createFrameWithGravity(-1, -2, Gravity.TOP));
        footer = new FooterButtonView(this, context, owner.resourcesProvider);
        addView(footer, LayoutParamsFactory.createFrame(36.0f, -1));
    }

    @Override
    public final void setMode(final int mode) {
        this.mode = mode;
        list.denseLayout = mode == 0;
        // Mode 0 gives the dense 8-column grid; every other mode gives 5 columns.
        spanCount = mode == 0 ? 8 : 5;
        layoutManager.y1(spanCount);
        if (!flag) {
            adapter.update(null);
        }
        if (owner.selectedCategoryIndex >= 0) {
            // The ignore flag brackets setText so that clearing the field is not treated as
            // typing; it is reset at once so later input is handled again.
            header.ignoreTextChange = true;
            header.searchField.setText("");
            header.ignoreTextChange = false;
            if (header.categoriesView != null) {
                header.categoriesView.selectCategoryAt(owner.selectedCategoryIndex);
                header.categoriesView.scrollToSelected();
                if (header.categoriesView.getSelectedCategory() != null) {
                    adapter.query = header.categoriesView.getSelectedCategory().keyword;
                    // Cancelling first keeps a pending search from being queued twice; the
                    // runnable then runs with the category keyword just put in adapter.query.
                    AndroidUtilities.cancelRunOnUIThread(adapter.searchRunnable);
                    AndroidUtilities.runOnUIThread(adapter.searchRunnable);
                }
            }
        } else if (!TextUtils.isEmpty(owner.lastQuery)) {
            // The saved query is put back in the field, and any category selection is cleared so
            // the two don't conflict before the search reruns.
            header.searchField.setText(owner.lastQuery);
            if (header.categoriesView != null) {
                header.categoriesView.setSelectedCategory(null);
                header.categoriesView.resetScroll();
            }
            AndroidUtilities.cancelRunOnUIThread(adapter.searchRunnable);
            AndroidUtilities.runOnUIThread(adapter.searchRunnable);
        } else {
            header.reset();
        }
        header.applyMode(mode, owner.panelExpanded);
        // Mode 0 stores tab 5 and any other mode stores tab 0.
        AccountManager.getInstance(owner.currentAccount).setLastSelectedTab(mode == 0 ? 5 : 0);
    }

    @Override
    public final float getTopOffset() {
        if (this.ratio >= 0) {
            return this.ratio;
        }
        // The header row is tagged with 34
        for (int i = 0; i < this.list.getChildCount(); ++i) {
            View child = this.list.getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof Integer && (Integer) tag == 34) {
                // 102 dp matches the list's top padding set in onMeasure.
                return ContextUtils.widthMinusDp(102.0f, child.getBottom(), 0);
            }
        }
        // Only attached children are scanned, so when the tagged row is scrolled off or not bound
        // the offset falls back to 0.
        return 0.0f;
    }

    @Override
    public final void updateTranslations() {
        // Negative offsets are clamped to 0, so the header and footer never move above their base
        // positions of 52 dp and 16 dp.
        final float calculatedRatio = Math.max(0.0f, getTopOffset());
        footer.setTranslationY(calculatedRatio + AndroidUtilities.dp(16.0f));
        header.setTranslationY(calculatedRatio + AndroidUtilities.dp(52.0f));
        // Example: offset 0 with a 102 dp top padding puts the clip top at 102 dp, so rows
        // scrolled under the header are cut there; the clip bottom likewise stops above the bottom
        // padding.
        list.clipTop = calculatedRatio + list.getPaddingTop();
        list.clipBottom = list.getHeight() - list.getPaddingBottom();
    }

    @Override
    public final void onMeasure(int width, int height) {
        setPadding(owner.horizontalPadding, 0, owner.horizontalPadding, 0);
        // Translations go back to their zero-offset values here; updateTranslations adds the
        // measured offset on top later.
        footer.setTranslationY(AndroidUtilities.dp(16.0f));
        header.setTranslationY(AndroidUtilities.dp(52.0f));
        // Bottom padding is the navigation bar height plus 40 dp unless the bottom bar is hidden;
        // e.g. a 48 px bar at density 2 gives 128 px, or 48 px when hidden. Padding is set before
        // super.onMeasure so this measure pass already uses it.
        list.setPadding(AndroidUtilities.dp(5.0f), AndroidUtilities.dp(102.0f), AndroidUtilities.dp(5.0f), AndroidUtilities.navigationBarHeight + AndroidUtilities.dp(owner.bottomBarHidden ? 0.0f : 40.0f));
        super.onMeasure(width, height);
    }
}
