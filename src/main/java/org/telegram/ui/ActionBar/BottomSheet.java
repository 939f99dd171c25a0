/*
 * Dialog whose full-window ContainerLayout holds a vertical sheet pinned to the bottom, with a
 * hidden title first and at most one custom view below it. Colours come from the theme through
 * resourcesProvider unless setBackgroundColor fixes the background. onCreate reads the window
 * settings (dim, bar colours, keyboard mode, width) from public fields when the dialog is first
 * created, so set them before the first show. show() reapplies the theme and the custom view each
 * time, and a tap outside the sheet dismisses it when allowed.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.SheetState;

/** Dialog that slides a sheet with an optional title and a custom view up from the bottom. */
public class BottomSheet extends Dialog {
    public final int currentAccount;
    /** The account, under its short name. */
    public final int a;
    public final ThemeResourcesProvider resourcesProvider;
    public final boolean aboveApps;
    public final FrameLayout containerView;
    public final ContainerLayout containerLayout;
    public final LinearLayout sheetView;
    public final TextView titleView;
    public View customView;
    public int sheetBackgroundColor;
    public int headerBackgroundColor;
    public boolean busy;
    public SheetState pendingState;
    public boolean cancelable = true;
    public boolean canDismissWithSwipe = true;
    public boolean fullWidth;
    public boolean smoothKeyboard = true;
    public boolean dimBehind = true;
    public boolean fixNavigationBar;
    /**
     * Once this is true, applyTheme stops overwriting the sheet background.
     */
    public boolean customBackground;
    /**
     * applyTheme reads this key; a change takes effect on its next run.
     */
    public int backgroundColorKey = Theme.key_sheetBackground;
    /**
     * A value of 0 leaves the window's own colour, because onCreate skips zero. statusBarColor
     * works the same way.
     */
    public int navigationBarColor;
    public int statusBarColor;
    /** Sheets shown so far; a sheet shown later stacks above those before it. */
    public static int v1;

    public BottomSheet(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider, boolean aboveApps) {
        super(context);
        this.currentAccount = currentAccount;
        a = currentAccount;
        this.resourcesProvider = resourcesProvider;
        this.aboveApps = aboveApps;
        // One object is stored under two types: the FrameLayout for general use and the
        // ContainerLayout for its keyboard height.
        containerView = containerLayout = new ContainerLayout(context);
        // Only taps outside the sheet reach this listener, because the clickable sheetView
        // consumes its own taps.
        containerView.setOnClickListener(v -> {
            if (!busy && cancelable && canDismissWithSwipe) {
                dismiss();
            }
        });
        sheetView = new LinearLayout(context);
        sheetView.setOrientation(LinearLayout.VERTICAL);
        sheetView.setClickable(true);
        // onCreate later replaces this width and gravity.
        containerView.addView(sheetView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(16), AndroidUtilities.dp(21), AndroidUtilities.dp(8));
        titleView.setVisibility(View.GONE);
        sheetView.addView(titleView);
        // The theme is applied here so the colours exist before the first show.
        applyTheme();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Window features must be requested before content is added, which is why
            // setContentView comes last in this method.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // With a transparent window background, only the dim and the sheet's rounded drawable
            // are visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setDimAmount(dimBehind ? 0.5f : 0f);
            if (navigationBarColor != 0) {
                window.setNavigationBarColor(navigationBarColor);
            }
            if (statusBarColor != 0) {
                window.setStatusBarColor(statusBarColor);
            }
            // ADJUST_RESIZE shrinks the window above the keyboard; ADJUST_PAN shifts the window
            // instead.
            window.setSoftInputMode(smoothKeyboard ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        ((FrameLayout.LayoutParams) sheetView.getLayoutParams()).width = fullWidth || !AndroidUtilities.isTablet() ? FrameLayout.LayoutParams.MATCH_PARENT : AndroidUtilities.dp(480);
        ((FrameLayout.LayoutParams) sheetView.getLayoutParams()).gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The sheet's width was set just before this: full width on phones or when fullWidth is
        // set, otherwise 480dp centred on tablets.
        setContentView(containerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        // cancelable is passed to Dialog on every show, so changing the field before a later show
        // takes effect.
        setCancelable(cancelable);
        init();
        // The count rises on every show, including re-showing the same sheet, and is never lowered
        // in this class.
        v1++;
        super.show();
    }

    /** Applies the theme and puts the custom view in place; show() does it too. */
    public void init() {
        applyTheme();
        applyCustomView();
    }

    public void applyCustomView() {
        // A view already in sheetView is left alone, so repeated shows do not remove and re-add
        // it.
        if (customView != null && customView.getParent() != sheetView) {
            setCustomView(customView);
        }
    }

    /** Keeps the sheet above the navigation bar by padding it. */
    public void fixNavigationBar(boolean value) {
        fixNavigationBar = value;
        // This replaces all of the sheet's padding: left, top and right become 0, and the bottom
        // gets only the navigation bar height.
        sheetView.setPadding(0, 0, 0, value ? AndroidUtilities.navigationBarHeight : 0);
    }

    public void setNavigationBarColor(int color) {
        navigationBarColor = color;
        // Before the sheet shows, only the field is stored; onCreate applies it when the dialog is
        // created.
        if (getWindow() != null && isShowing()) {
            getWindow().setNavigationBarColor(color);
        }
    }

    public void setStatusBarColor(int color) {
        statusBarColor = color;
        if (getWindow() != null && isShowing()) {
            getWindow().setStatusBarColor(color);
        }
    }

    public void setBackgroundColor(int color) {
        // The flag is set first, so later applyTheme calls keep this colour.
        customBackground = true;
        setSheetBackgroundColor(color);
    }

    /** Re-reads the sheet colours from the theme. */
    public void applyTheme() {
        if (!customBackground) {
            setSheetBackgroundColor(Theme.getColor(backgroundColorKey, resourcesProvider));
        }
        titleView.setTextColor(Theme.getColor(Theme.key_sheetTitle, resourcesProvider));
    }

    public void setSheetBackgroundColor(int color) {
        sheetBackgroundColor = color;
        // A new drawable is made on each call. The radii are x,y pairs for the top-left,
        // top-right, bottom-right and bottom-left corners, so only the top corners are rounded, by
        // 12dp.
        GradientDrawable background = new GradientDrawable();
        float r = AndroidUtilities.dp(12);
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        background.setColor(color);
        sheetView.setBackground(background);
    }

    public void setHeaderBackgroundColor(int color) {
        headerBackgroundColor = color;
        titleView.setBackgroundColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // Null hides the title. An empty string still shows an empty title with its padding.
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    public void setCustomView(View view) {
        // The previous custom view is removed first, so at most one sits below the title; passing
        // null just removes it.
        if (customView != null) {
            sheetView.removeView(customView);
        }
        customView = view;
        if (view != null) {
            // A view still inside another parent is detached first, because a view may have only
            // one parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            sheetView.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getThemedColor(int key) {
        return Theme.getColor(key, resourcesProvider);
    }

    /** The sheet's root: it knows how much of the window the keyboard covers. */
    public static class ContainerLayout extends FrameLayout {
        private final android.graphics.Rect rect = new android.graphics.Rect();

        public ContainerLayout(Context context) {
            super(context);
        }

        public int getKeyboardHeight() {
            View root = getRootView();
            // The visible display frame excludes the area covered by system windows such as the
            // keyboard, so the root's height minus the frame's bottom is the covered height.
            root.getWindowVisibleDisplayFrame(rect);
            int height = root.getHeight() - rect.bottom;
            // Gaps up to 50dp count as no keyboard. At density 2 that threshold is 100px: a 2000px
            // root with a frame bottom of 1900 gives 100, which returns 0, while a frame bottom of
            // 1200 returns 800.
            return height > AndroidUtilities.dp(50) ? height : 0;
        }
    }
}
