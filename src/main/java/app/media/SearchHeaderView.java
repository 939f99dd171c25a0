/*
 * Builds a horizontal row holding a search field that fills the width and a small progress
 * spinner, plus a category strip that is set from outside. Edits reach searchCallback through a
 * SearchTextWatcher of kind 14. That watcher skips edits while ignoreTextChange is set, which lets
 * reset clear the field silently. applyMode chooses the hint and hides the row in collapsed emoji
 * mode, and selectTab mirrors list scrolling into the strip.
 */
package app.media;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;

import app.handlers.SearchCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Search row of the chooser: query field, progress and the category strip. */
public class SearchHeaderView extends FrameLayout {
    public final LinearLayout container;
    public final EditText searchField;
    public final ProgressBar progress;
    public CategoriesView categoriesView;
    public SearchCallback searchCallback;
    public boolean ignoreTextChange;
    public boolean collapsed;

    public SearchHeaderView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        container = new LinearLayout(context);
        searchField = new EditText(context);
        searchField.setSingleLine(true);
        // Kind 14 falls to the watcher's default branch, which forwards the text to
        // searchCallback.
        searchField.addTextChangedListener(new SearchTextWatcher(this, 14));
        // Width 0 with weight 1 gives the field all the space the 20 dp spinner leaves.
        container.addView(searchField, new LinearLayout.LayoutParams(0, -2, 1f));
        progress = new ProgressBar(context);
        progress.setVisibility(View.GONE);
        container.addView(progress, new LinearLayout.LayoutParams(AndroidUtilities.dp(20), AndroidUtilities.dp(20)));
        addView(container, new LayoutParams(-1, -2));
    }

    public void setProgress(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void reset() {
        // The flag makes the watcher ignore this clear, so no query for empty text is sent.
        ignoreTextChange = true;
        searchField.setText("");
        ignoreTextChange = false;
        setProgress(false);
        if (categoriesView != null) {
            categoriesView.setSelectedCategory(null);
            categoriesView.resetScroll();
        }
    }

    // Mode 0 (emoji) collapses the field while the panel is not expanded.
    public void applyMode(int mode, boolean expanded) {
        // The hints read "Search emoji" and "Search stickers". For example, mode 0 while not
        // expanded hides the row; mode 0 while expanded, or any other mode, shows it.
        searchField.setHint(mode == 0 ? "Поиск эмодзи" : "Поиск стикеров");
        collapsed = mode == 0 && !expanded;
        container.setVisibility(collapsed ? View.GONE : View.VISIBLE);
    }

    /**
     * The list scrolled into section index: its category becomes the selected one in the strip
     * (scrolled into view when animated). Nothing happens without a strip.
     */
    public void selectTab(int index, boolean animated) {
        if (categoriesView == null) {
            return;
        }
        categoriesView.selectCategoryAt(index);
        if (animated) {
            categoriesView.scrollToSelected();
        }
    }

    /** Strip of search categories; the selected one's keyword is searched. */
    public static class CategoriesView extends HorizontalScrollView {
        public final ArrayList<Category> categories = new ArrayList<>();
        public Category selected;

        public CategoriesView(Context context) {
            super(context);
        }

        public void selectCategoryAt(int index) {
            // An index outside 0..size-1 clears the selection instead of throwing.
            selected = index >= 0 && index < categories.size() ? categories.get(index) : null;
        }

        public Category getSelectedCategory() {
            return selected;
        }

        public void setSelectedCategory(Category category) {
            selected = category;
        }

        public void scrollToSelected() {
            // With no selection, indexOf gives -1 and nothing scrolls. Tabs must be children of a
            // single LinearLayout, in the same order as categories. The strip then scrolls to the
            // selected tab's left edge.
            int index = categories.indexOf(selected);
            if (index >= 0 && getChildCount() > 0 && getChildAt(0) instanceof LinearLayout
                    && ((LinearLayout) getChildAt(0)).getChildCount() > index) {
                smoothScrollTo(((LinearLayout) getChildAt(0)).getChildAt(index).getLeft(), 0);
            }
        }

        public void resetScroll() {
            scrollTo(0, 0);
        }
    }

    public static class Category {
        public final String keyword;

        public Category(String keyword) {
            this.keyword = keyword;
        }
    }
}
