package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashSet;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A bottom sheet whose content is one list: subclasses give its adapter and its title. */
public abstract class ListBottomSheet extends BottomSheet {
    public final BaseFragment parentFragment;
    public final RecyclerListView recyclerListView;
    public final FrameLayout rootContainer;
    public final LinearLayout sheetContainer;
    public final View headerView;
    public final int sidePadding;
    public int contentTopOffset;
    public float dimBehindAlpha = 0.5f;
    /** Moves the list up (negative) or down under the title; applied when the sheet is shown. */
    public int listTopMargin;

    public ListBottomSheet(BaseFragment fragment, boolean aboveApps) {
        this(fragment.getContext(), fragment, aboveApps, false, fragment.getResourceProvider());
    }

    public ListBottomSheet(Context context, BaseFragment fragment, boolean aboveApps, boolean fullHeight, ThemeResourcesProvider resourcesProvider) {
        super(fragment != null ? fragment.getCurrentAccount() : UserConfigStore.selectedAccount, context, resourcesProvider, aboveApps);
        parentFragment = fragment;
        rootContainer = containerView;
        sheetContainer = sheetView;
        headerView = titleView;
        sidePadding = 0;
        recyclerListView = new RecyclerListView(context, resourcesProvider);
        recyclerListView.setLayoutManager(new LinearLayoutManager(1, false));
        recyclerListView.setAdapter(createContentView(recyclerListView));
        int height = fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        sheetView.addView(recyclerListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        recyclerListView.addOnScrollListener(new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            @Override
            public void b(androidx.recyclerview.widget.RecyclerView list, int dx, int dy) {
                updateTitle();
            }
        });
        sheetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
            contentTopOffset = recyclerListView.getTop();
            if (b - t != ob - ot) {
                onHeightChanged(b - t);
            }
            updateTranslation(sheetView.getTranslationY());
        });
        View overlay = new View(context) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawOverlay(canvas);
            }
        };
        overlay.setWillNotDraw(false);
        containerView.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateTitle();
    }

    public abstract SelectionAdapter createContentView(RecyclerListView listView);

    public abstract CharSequence getTitleText();

    /**
     * Shows the title that getTitleText gives once the list has scrolled (its own rows head the
     * sheet before), or no header when it gives none.
     */
    public void updateTitle() {
        setTitle(recyclerListView.canScrollVertically(-1) ? getTitleText() : null);
    }

    /** Paints the navigation bar with the sheet background. */
    public void fixNavigationBar() {
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(Theme.getColor(Theme.key_sheetBackground, resourcesProvider));
        }
    }

    public void onHeightChanged(int height) {
        containerView.invalidate();
    }

    public void updateTranslation(float translationY) {
        containerView.invalidate();
    }

    /** Drawn over the sheet and the list; nothing by default. */
    public void drawOverlay(Canvas canvas) {
    }

    public void addColorKeys(HashSet keys) {
        keys.add(Theme.key_sheetBackground);
    }

    public void updateColors() {
        applyTheme();
        recyclerListView.invalidate();
    }

    /** Called once the sheet is on screen. */
    public void onOpenAnimationEnd() {
    }

    @Override
    public void show() {
        ((LinearLayout.LayoutParams) recyclerListView.getLayoutParams()).topMargin = listTopMargin;
        // Rows are filled anew on showing: a subclass's fields are set only after the list is made.
        if (recyclerListView.getAdapter() instanceof ListLayoutManager) {
            ((ListLayoutManager) recyclerListView.getAdapter()).update(false);
        }
        super.show();
        Window window = getWindow();
        if (window != null) {
            window.setDimAmount(dimBehindAlpha);
        }
        containerView.post(this::onOpenAnimationEnd);
    }
}
