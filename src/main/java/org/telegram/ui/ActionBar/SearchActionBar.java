/*
 * Provides a FrameLayout action bar that blends three states: the normal title and menu row, an
 * inline search field, and an action mode with its own menu and title. Three AnimatedFloat values
 * hold the search, action-mode and clear-button progress, and their ids (0, 1, 2) match the checks
 * in onProgressChanged. For ids 0 and 1, updateViewStates turns the current factors into alpha,
 * scale and translation for every child. computePillBounds derives the rounded glass pill that
 * dispatchDraw paints, drawChild clips the search field to, and computeAnchorRect hands to menu
 * overlays. Optional children are created lazily by the ensure* and create* methods, and onMeasure
 * positions them through margins relative to the status-bar row.
 */
package org.telegram.ui.ActionBar;

import static org.telegram.messenger.AndroidUtilities.dp;
import static org.telegram.messenger.AndroidUtilities.lerp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import animation.AnimatedFloat;
import animation.AnimationListener;
import animation.FloatAnimator;
import ui.blur.ViewStateBinder;
import effects.FrostedGlassEffect;
import app.glass.DefaultGlassColors;
import app.glass.GlassColorProvider;
import helpers.MathHelper;
import app.telemetry.LayoutParamsFactory;
import app.ui.EditorActionHandler;
import app.shadow.GlassDrawable;
import app.media.BackButtonView;
import app.media.SearchField;
import app.media.SearchTextWatcher;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.GlassHelper;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.OverlaySupplier;
import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.EditTextBoldCursor;

public class SearchActionBar extends FrameLayout implements AnimationListener, NotificationDelegate, ThemeColorsHost, MenuHost {

    /**
     * Milliseconds for the search and action-mode animators and the subtitle cross-fade; animated
     * title swaps take their duration from the caller.
     */
    private static final long DURATION = 380;

    /**
     * visibleInWindow is set on attach, while attachedToWindow is only copied from it in
     * dispatchDraw, so isShownInWindow stays false until the first draw after attaching and
     * animations jump straight to their end until then.
     */
    public boolean visibleInWindow, attachedToWindow;
    /**
     * When true, onTouchEvent returns false so touches pass through the bar instead of being
     * consumed.
     */
    public boolean forceSkipTouches;
    public boolean actionModeShown;
    /**
     * Pixels added below the action-bar row when onMeasure computes the bar's height.
     */
    public int extraHeight;
    /**
     * When true, getRowTop offsets the whole row down by the status bar height.
     */
    public boolean occupyStatusBar = true;
    /**
     * Multiplies the title container's alpha in updateViewStates, on top of the search and
     * action-mode fades.
     */
    public float titlesAlpha = 1f;

    public final TitleContainer titleContainer;
    public final BackButtonView backButton;
    /**
     * menu and actionMode stay null until ensureMenu or ensureActionMode creates them, so every
     * use checks for null.
     */
    public ActionBarMenu menu;
    public ActionBarMenu actionMode;
    public BalanceLabelView actionModeTitle;
    public BalanceLabelView actionModeSubtitle;
    public int actionModeTitleColor;
    public ActionBarDoneButton doneButton;
    public MenuItemClickListener menuItemClickListener;
    /**
     * Item whose popup overlay is open; while its parent is menu, drawChild skips the menu and
     * dispatchDraw skips the pill.
     */
    public ActionBarMenuItem anchorView;
    public MenuOverlay openMenuOverlay;
    public OverlaySupplier menuOverlayProvider;
    public boolean menuGlassStroke = true;

    public FrameLayout searchContainer;
    public TextView searchCaption;
    public ImageView clearButton;
    public SearchField searchField;
    public SearchMenuItem searchItem;
    public boolean searchActive;
    public CharSequence searchHint;
    /**
     * Text given before the search field exists; openSearch consumes it and then clears it.
     */
    public CharSequence pendingSearchText;
    public int searchBackgroundColor;
    public int searchTintColor;

    /**
     * Each *Set flag marks a color chosen by the caller, so updateThemeColors2 stops replacing
     * that color with the theme value.
     */
    public int titleColor;
    public boolean titleColorSet;
    public int subtitleColor;
    public boolean subtitleColorSet;
    public int iconColor;
    public boolean iconColorSet;

    /**
     * Null means the getters and drawables fall back to defaultGlassColors.
     */
    public GlassColorProvider buttonsGlassColors;
    /**
     * Despite its name, dispatchDraw draws this drawable behind the back button; all three glass
     * drawables are created together in createGlassBackgrounds.
     */
    public GlassDrawable searchBackground;
    public GlassDrawable pillBackground;
    public GlassDrawable doneButtonBackground;
    /**
     * Last radius pushed to pillBackground, so setRadius is called only when the pill height
     * changes by more than half a pixel.
     */
    public float lastPillRadius = -1f;
    public ViewStateBinder buttonsGlassFactory;
    public ViewStateBinder menuGlassFactory;
    public ViewStateBinder defaultButtonsGlass;
    public DefaultGlassColors defaultGlassColors;
    public FrostedGlassEffect frostedGlass;

    /**
     * Progress values read through .value: 0 search, 1 action mode, 2 clear button with a shorter
     * 250 ms animation.
     */
    public final AnimatedFloat searchAnimator = new AnimatedFloat(0, this, BezierInterpolator.h, DURATION, false);
    public final AnimatedFloat actionModeAnimator = new AnimatedFloat(1, this, BezierInterpolator.h, DURATION, false);
    public final AnimatedFloat searchFieldAnimator = new AnimatedFloat(2, this, BezierInterpolator.h, 250, false);

    /**
     * Lower bound for the title's side inset, applied after the menu and done-button widths in
     * onMeasure.
     */
    public int titleMinSideInset;
    /**
     * Scratch rectangle reused by layout, drawing and state updates, so the pill is recomputed
     * without allocating.
     */
    public final RectF pillRect = new RectF();
    public final ThemeResourcesProvider menuResourcesProvider;

    public SearchActionBar(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.menuResourcesProvider = resourcesProvider;

        setClipChildren(false);
        setWillNotDraw(false);

        // Theme colors are resolved before any child is built, so the color fields already hold
        // values when the children are created.
        updateThemeColors2();

        // The title is added first; later views are inserted at the back button's index, so they
        // draw above the title and below the back button.
        titleContainer = new TitleContainer(this, context);
        addView(titleContainer, LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));

        backButton = new BackButtonView(this, context);
        // Stays hidden until a drawable is set or action mode shows it through updateViewStates.
        backButton.setVisibility(GONE);
        backButton.setContentDescription(LocaleController.getString(2131754878, null));
        // In action mode the back button only leaves that mode; otherwise it reports item id -1 to
        // the menu listener.
        backButton.setOnClickListener(e -> {
            if (isActionModeShown()) {
                hideActionMode();
            } else {
                MenuItemClickListener listener = menuItemClickListener;
                if (listener != null) {
                    listener.onItemClick(-1);
                }
            }
        });
        // Fixed 46dp square; onMeasure sets its margins so it is centered vertically in the row
        // 6dp from the left edge.
        addView(backButton, LayoutParamsFactory.createFrame(46, 46, Gravity.TOP | Gravity.LEFT));
    }

    public View getBackButton() {
        return backButton;
    }

    public Drawable getBackButtonDrawable() {
        return (Drawable) backButton.drawable;
    }

    /**
     * Falls back to setTitle when the bar is not shown yet; otherwise both title views exist and
     * are swapped, so index 0 always holds the newest title. With animationDirectionUp true the
     * new title rises from 16dp below into place and the old one moves 16dp up while fading, after
     * which it is handed to HideOnEndAction.
     */
    public final void setTitleAnimated(CharSequence title, boolean animationDirectionUp, long duration, Interpolator interpolator) {
        if (!isShownInWindow()) {
            setTitle(title);
            return;
        }
        titleContainer.ensureTitleView(0);
        titleContainer.ensureTitleView(1);
        TitleTextView[] titleViews = (TitleTextView[]) titleContainer.titleViews;
        TitleTextView previous = titleViews[0];
        TitleTextView current = titleViews[1];

        titleViews[0] = current;
        titleViews[1] = previous;

        // Cancelling first stops an earlier fade on this reused view, and its end action, from
        // fighting the new fade-in, since ViewPropertyAnimator runs end actions only when an
        // animation finishes normally.
        current.animate().cancel();
        current.setText(title);
        current.setVisibility(VISIBLE);
        current.setAlpha(0f);
        int translation = AndroidUtilities.dp(16);
        current.setTranslationY(animationDirectionUp ? translation : -translation);
        current.animate().alpha(1f).translationY(0f)
                .setDuration(duration)
                .setInterpolator(interpolator)
                .start();

        previous.animate().cancel();
        previous.animate().alpha(0f)
                .translationY(animationDirectionUp ? -AndroidUtilities.dp(16) : AndroidUtilities.dp(16))
                .setDuration(duration)
                .setInterpolator(interpolator)
                .withEndAction(new HideOnEndAction(previous, 1))
                .start();
        titleContainer.requestLayout();
    }

    @Override
    public View getMenuView() {
        return menu;
    }

    /**
     * Visibility of the back button depends on whether a drawable exists, and so do the title
     * inset and search pill left, hence both the state refresh and the relayout.
     */
    public void setBackButtonDrawable(Drawable drawable) {
        backButton.setDrawable(drawable);
        updateViewStates();
        requestLayout();
    }

    public void setBackButtonImage(int resId) {
        // Resource 0 clears the icon; mutate keeps later tinting from reaching other users of the
        // same shared drawable.
        Drawable drawable = resId != 0 ? getContext().getDrawable(resId).mutate() : null;
        setBackButtonDrawable(drawable);
    }

    /**
     * Unlike setBackButtonImage there is no check for 0, so a valid resource id is required. The
     * cross-fade runs only when an icon is already present and the bar is shown: the old drawable
     * goes into previousDrawable and crossfade goes from 0 to 1.
     */
    public void setBackButtonImageAnimated(int resId) {
        Drawable d = getContext().getDrawable(resId).mutate();
        Drawable current = (Drawable) backButton.drawable;
        boolean visible = current != null;
        FloatAnimator crossfade = (FloatAnimator) backButton.crossfade;
        if (current != null && ((SearchActionBar) backButton.actionBar).isShownInWindow()) {
            Drawable previous = (Drawable) backButton.drawable;
            backButton.setDrawable(d);
            backButton.previousDrawable = previous;
            crossfade.setValue(0f);
            crossfade.animateTo(1f);
        } else {
            backButton.setDrawable(d);
        }
        // Layout only needs refreshing when the bar had no icon before, since that changes the
        // title inset and the search pill's left edge.
        if (!visible) {
            updateViewStates();
            requestLayout();
        }
    }

    /**
     * Only rebuilds the glass drawables once defaultButtonsGlass is available; before that the
     * factory is just stored for createGlassBackgrounds.
     */
    public void setButtonsGlass(ViewStateBinder factory) {
        buttonsGlassFactory = factory;
        if (defaultButtonsGlass != null) {
            createGlassBackgrounds();
        }
    }

    public void setButtonsGlassColorProvider(GlassColorProvider provider) {
        buttonsGlassColors = provider;
        // The field keeps the caller's null while the drawables get the default colors, so
        // getButtonsGlassColorProvider also falls back.
        if (provider == null) {
            provider = defaultGlassColors;
        }
        // searchBackground serves as the marker that all three glass drawables exist, since
        // createGlassBackgrounds always assigns them together.
        GlassDrawable background = searchBackground;
        if (background != null) {
            background.setColorProvider(provider);
            pillBackground.setColorProvider(provider);
            doneButtonBackground.setColorProvider(provider);
        }
        invalidate();
    }

    private SearchListener getSearchListener() {
        // The search listener belongs to the search item, so with no item none of the search
        // callbacks or vetoes apply.
        return searchItem != null ? searchItem.getSearchListener() : null;
    }

    private int getRowTop() {
        return occupyStatusBar ? AndroidUtilities.statusBarHeight : 0;
    }

    public ActionBarMenu getActionMode() {
        return actionMode;
    }

    public ActionBarMenu getMenu() {
        return menu;
    }

    /**
     * Resets alpha and translation on view 0 to undo any half-finished animated swap, and hides
     * the spare view. Empty text gives INVISIBLE rather than GONE, so the view keeps its space.
     */
    public void setTitle(CharSequence text) {
        titleContainer.ensureTitleView(0);
        TitleTextView[] titleViews = (TitleTextView[]) titleContainer.titleViews;
        if (titleViews[1] != null) {
            titleViews[1].animate().cancel();
            titleViews[1].setVisibility(GONE);
        }
        titleViews[0].animate().cancel();
        titleViews[0].setAlpha(1.0f);
        titleViews[0].setTranslationY(0.0f);
        titleViews[0].setText(text);
        titleViews[0].setVisibility(TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
    }

    public void setSubtitle(CharSequence text) {
        titleContainer.setSubtitle(text);
    }

    /**
     * Cross-fades only when a visible subtitle already exists and the new text is non-empty and
     * different. The new view rises from 6dp below while the old one moves 6dp up and fades. Any
     * other change, including clearing or a first subtitle, goes through a plain setSubtitle, and
     * only when the text actually differs.
     */
    public void setSubtitleAnimated(CharSequence text) {
        if (!isShownInWindow()) {
            setSubtitle(text);
            return;
        }
        TitleContainer container = titleContainer;
        TitleTextView subtitleView = (TitleTextView) container.subtitleView;
        if (subtitleView != null && subtitleView.getVisibility() != GONE && !TextUtils.isEmpty(text)
                && !TextUtils.equals((CharSequence) container.subtitle, text)) {
            container.subtitle = text;
            // The spare view is built once on the first cross-fade and then swapped back and forth
            // with the visible one.
            if ((TitleTextView) container.spareSubtitleView == null) {
                container.spareSubtitleView = container.createTextView();
            }
            // swap the visible subtitle view with the spare one and cross-fade them
            TitleTextView previousSubtitle = (TitleTextView) container.subtitleView;
            TitleTextView nextSubtitle = (TitleTextView) container.spareSubtitleView;
            container.subtitleView = nextSubtitle;
            container.spareSubtitleView = previousSubtitle;

            nextSubtitle.animate().cancel();
            nextSubtitle.updateText(text, false);
            nextSubtitle.setVisibility(VISIBLE);
            nextSubtitle.setAlpha(0.0f);
            nextSubtitle.setTranslationY(AndroidUtilities.dp(6));
            nextSubtitle.animate().alpha(1f).translationY(0)
                    .setDuration(DURATION)
                    .setInterpolator(BezierInterpolator.h)
                    .start();

            previousSubtitle.animate().cancel();
            previousSubtitle.animate().alpha(0f).translationY(-AndroidUtilities.dp(6))
                    .setDuration(DURATION)
                    .setInterpolator(BezierInterpolator.h)
                    .withEndAction(new HideOnEndAction(previousSubtitle, 0))
                    .start();
            container.requestLayout();
            return;
        }
        if (!TextUtils.equals((CharSequence) container.subtitle, text)) {
            container.setSubtitle(text);
        }
    }

    /**
     * Reads view 0, which after setTitleAnimated holds the newest title even while the old one is
     * still fading out.
     */
    public String getTitle() {
        TitleTextView titleView = ((TitleTextView[]) titleContainer.titleViews)[0];
        CharSequence title = titleView != null ? titleView.getText() : null;
        return title != null ? title.toString() : null;
    }

    public String getSubtitle() {
        CharSequence subtitle = (CharSequence) titleContainer.subtitle;
        return subtitle != null ? subtitle.toString() : null;
    }

    public Paint.FontMetricsInt getTitleFontMetricsInt() {
        // Creates the first title view if needed, so the text paint can be read before any title
        // has been set.
        titleContainer.ensureTitleView(0);
        return ((TitleTextView[]) titleContainer.titleViews)[0].getTextPaint().getFontMetricsInt();
    }

    public TitleTextView getTitleTextView() {
        return ((TitleTextView[]) titleContainer.titleViews)[0];
    }

    /**
     * Can be null until an animated title change has created the second view; setTitle guards
     * against that as well.
     */
    public TitleTextView getTitleTextView2() {
        return ((TitleTextView[]) titleContainer.titleViews)[1];
    }

    public TitleTextView getSubtitleTextView() {
        return (TitleTextView) titleContainer.subtitleView;
    }

    /**
     * Sets the flag so later theme refreshes keep this color.
     */
    public void setTitleColor(int color) {
        titleColorSet = true;
        titleColor = color;
        titleContainer.updateColors();
    }

    public void setSubtitleColor(int color) {
        subtitleColorSet = true;
        subtitleColor = color;
        titleContainer.updateColors();
    }

    /**
     * Creates the button only once; the label is used only on that first call. It is inserted
     * below the back button and anchored top-right.
     */
    public final ActionBarDoneButton createDoneButton(String label) {
        if (doneButton == null) {
            doneButton = new ActionBarDoneButton(getContext(), this, label);
            addView(doneButton, indexOfChild(backButton),
                    LayoutParamsFactory.createFrame(LayoutParams.WRAP_CONTENT, 46, Gravity.TOP | Gravity.RIGHT));
            updateViewStates();
        }
        return doneButton;
    }

    /**
     * This setter, setExtraHeight and setOccupyStatusBar request layout only when the value
     * actually changes.
     */
    public void setTitleMinSideInset(int inset) {
        if (titleMinSideInset != inset) {
            titleMinSideInset = inset;
            requestLayout();
        }
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public void setExtraHeight(int height) {
        if (extraHeight != height) {
            extraHeight = height;
            requestLayout();
        }
    }

    public boolean getOccupyStatusBar() {
        return occupyStatusBar;
    }

    public void setOccupyStatusBar(boolean occupyStatusBar) {
        if (this.occupyStatusBar != occupyStatusBar) {
            this.occupyStatusBar = occupyStatusBar;
            requestLayout();
        }
    }

    public float getTitlesAlpha() {
        return titlesAlpha;
    }

    /**
     * Re-applies view states because titlesAlpha feeds the title container's alpha.
     */
    public void setTitlesAlpha(float alpha) {
        if (titlesAlpha != alpha) {
            titlesAlpha = alpha;
            updateViewStates();
        }
    }

    /**
     * Builds the regular menu on first use, passing false where ensureActionMode passes true, and
     * places it top-right below the back button.
     */
    public final ActionBarMenu ensureMenu() {
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this, false);
            addView(menu, indexOfChild(backButton),
                    LayoutParamsFactory.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            updateViewStates();
        }
        return menu;
    }

    public final ActionBarMenu ensureActionMode() {
        if (actionMode == null) {
            actionMode = new ActionBarMenu(getContext(), this, true);
            addView(actionMode, indexOfChild(backButton),
                    LayoutParamsFactory.createFrame(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));

            // The action-mode title sits at the back button's index as well. Its color comes from
            // actionModeTitleColor, which updateColors refreshes.
            actionModeTitle = new BalanceLabelView(getContext(), true, true, true);
            actionModeTitle.setTextSize(AndroidUtilities.dp(18));
            actionModeTitle.setTypeface(AndroidUtilities.getBoldTypeface());
            actionModeTitle.setTextColor(actionModeTitleColor);
            actionModeTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            actionModeTitle.setEllipsizeByGradient(true);
            actionModeTitle.setAnimationProperties(0.6f, 320, BezierInterpolator.h);
            addView(actionModeTitle, indexOfChild(backButton),
                    LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
            updateViewStates();
        }
        return actionMode;
    }

    /**
     * Formats the count through LocaleController with a space as the separator. The change
     * animates only when asked, the bar is shown and action mode is actually visible.
     */
    public final void setActionModeCount(int count, boolean animated) {
        String title = LocaleController.formatNumber(count, ' ');
        ensureActionMode();
        actionModeTitle.setText(title, animated && isShownInWindow() && actionModeShown, true);
    }

    public BalanceLabelView getActionModeTitle() {
        ensureActionMode();
        return actionModeTitle;
    }

    public ActionBarDoneButton getDoneButton() {
        return doneButton;
    }

    /**
     * Recomputes the pill from the current animation factors, so the value changes while search or
     * action mode animates.
     */
    public float getMenuPillLeft() {
        RectF rect = pillRect;
        computePillBounds(rect);
        return rect.left;
    }

    public MenuItemClickListener getActionBarMenuOnItemClick() {
        return menuItemClickListener;
    }

    public void setActionBarMenuOnItemClick(MenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setMenuOverlayProvider(OverlaySupplier provider) {
        menuOverlayProvider = provider;
    }

    public void setMenuGlassStroke(boolean stroke) {
        menuGlassStroke = stroke;
    }

    @Override
    public void setMenuGlassFrostedProgress(float progress) {
        FrostedGlassEffect effect = frostedGlass;
        if (effect != null) {
            effect.setProgress(progress);
        }
    }

    public void setBackButtonContentDescription(CharSequence description) {
        backButton.setContentDescription(description);
    }

    public void setForceSkipTouches(boolean value) {
        forceSkipTouches = value;
    }

    /**
     * Passes the enabled state to the back button, the menu and the done button; action mode and
     * the search views are not touched.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        backButton.setEnabled(enabled);
        if (menu != null) {
            menu.setEnabled(enabled);
        }
        if (doneButton != null) {
            doneButton.setEnabled(enabled);
        }
    }

    /**
     * Static access to the private getSearchListener, used by onEditorAction.
     */
    public static SearchListener searchListenerOf(SearchActionBar bar) {
        return bar.getSearchListener();
    }

    public float getSearchFactor() {
        return searchAnimator.value;
    }

    public float getActionModeFactor() {
        return actionModeAnimator.value;
    }

    @Override
    public MenuOverlay getOpenMenuOverlay() {
        return openMenuOverlay;
    }

    @Override
    public final void setOpenMenu(MenuOverlay overlay, ActionBarMenuItem item) {
        openMenuOverlay = overlay;
        anchorView = item;
        invalidate();
    }

    public MenuOverlay getMenuOverlay() {
        // Asks the provider on every call instead of caching its overlay.
        return menuOverlayProvider != null ? (MenuOverlay) menuOverlayProvider.run() : null;
    }

    @Override
    public GlassColorProvider getMenuGlassColorProvider() {
        return defaultGlassColors;
    }

    @Override
    public int getButtonsGlassBackgroundColor() {
        // Returns 0 when neither the caller's provider nor the default colors exist.
        GlassColorProvider provider = buttonsGlassColors != null ? buttonsGlassColors : defaultGlassColors;
        return provider != null ? provider.getBackgroundColor() : 0;
    }

    /**
     * normalF is 1 outside action mode. searchNormal shows search only outside action mode, and
     * visibleF shows normal row content only when neither mode is active. Example: searchF 0.5 and
     * actionF 0 give visibleF 0.5, searchNormal 0.5 and a title scale of lerp(1, 0.94, 0.5) =
     * 0.97. The scale follows the larger factor, so either mode shrinks the title to 94%.
     */
    public final void updateViewStates() {
        float searchF = getSearchFactor();
        float actionF = getActionModeFactor();
        float normalF = 1f - actionF;
        float searchNormal = searchF * normalF;
        float visibleF = (1f - searchF) * normalF;
        float titleAlpha = titlesAlpha * visibleF;
        float scale = lerp(1f, 0.94f, Math.max(searchF, actionF));

        View titleView = titleContainer;
        applyAlphaVisibility(titleView, titleAlpha);
        titleView.setScaleX(scale);
        titleView.setScaleY(scale);

        if (doneButton != null) {
            float doneAlpha = doneButton.getVisibleFactor() * visibleF;
            applyAlphaVisibility(doneButton, doneAlpha);
            // A glass-style done button scales from 0.6 with its own combined alpha; other styles
            // scale from 0.8 with visibleF alone.
            final float doneScale = doneButton.style == ButtonStyle.GLASS
                    ? lerp(0.6F, 1.0f, doneAlpha)
                    : lerp(0.8f, 1f, visibleF);
            doneButton.setScaleX(doneScale);
            doneButton.setScaleY(doneScale);
        }

        if (menu != null) {
            // The menu shifts left by the done button's current animated space, so the two never
            // overlap while the done button grows or shrinks.
            menu.setTranslationX(-getDoneButtonSpace(false));
            applyAlphaVisibility(menu, visibleF);
            float menuScale = lerp(0.7f, 1f, visibleF);
            // The pivot sits 19dp in from the right edge and halfway down, so the menu shrinks
            // toward its right end.
            menu.setPivotX(menu.getWidth() - dp(19));
            menu.setPivotY(menu.getHeight() / 2f);
            menu.setScaleX(menuScale);
            menu.setScaleY(menuScale);
        }

        // Views that callers add themselves follow the normal row's fade; GONE ones are left
        // alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isManagedChild(child) || child.getVisibility() == GONE) continue;
            applyAlphaVisibility(child, visibleF);
        }

        if (actionMode != null) {
            applyAlphaVisibility(actionMode, actionF);
            float gap = lerp(0.7f, 1f, actionF);
            actionMode.setPivotX(actionMode.getWidth() - dp(19));
            actionMode.setPivotY(actionMode.getHeight() / 2f);
            actionMode.setScaleX(gap);
            actionMode.setScaleY(gap);
        }

        if (actionModeTitle != null) {
            applyAlphaVisibility(actionModeTitle, actionF);
            // The title slides from 16dp left at actionF 0 to its place at actionF 1 while fading
            // in.
            actionModeTitle.setTranslationX(-dp(16) * normalF);
        }
        if (actionModeSubtitle != null) {
            applyAlphaVisibility(actionModeSubtitle, actionF);
            actionModeSubtitle.setTranslationX(-dp(16) * normalF);
        }

        if (searchContainer != null) {
            applyAlphaVisibility(searchContainer, searchNormal);
            RectF rect = pillRect;
            computePillBounds(rect);
            // Moves the search row so its left edge follows the pill while the pill widens. Once
            // searchNormal reaches 1, rect.left equals getSearchPillLeft and the translation is 0.
            searchContainer.setTranslationX(Math.max(0, rect.left - getSearchPillLeft()));
        }

        // With an icon the back button is always fully shown; without one it appears only with
        // action mode, fading in and scaling from 0.6.
        if ((Drawable) backButton.drawable != null) {
            backButton.setVisibility(VISIBLE);
            backButton.setAlpha(1);
            backButton.setScaleX(1);
            backButton.setScaleY(1);
        } else {
            backButton.setVisibility(actionF > 0 ? VISIBLE : GONE);
            backButton.setAlpha(actionF);
            backButton.setScaleX(lerp(0.6f, 1f, actionF));
            backButton.setScaleY(lerp(0.6f, 1f, actionF));
        }
        backButton.invalidate();
        invalidate();
    }

    /**
     * Fills rect with the glass pill and returns its alpha. Width comes from the menu, the action
     * mode or a blend of both: with only an action menu the pill grows in with actionF, with only
     * a regular menu it shrinks away as actionF rises. It is at least one 46dp circle wide, and a
     * menu narrower than that circle scales the pill down through t. Everything is then lerped
     * toward the full-width search pill by searchNormal.
     */
    public final float computePillBounds(RectF rect) {
        int p = dp(6);
        float r = dp(23);
        float rise = getRowTop();
        float cy = ActionBar.getCurrentActionBarHeight() / 2f + rise;
        float searchF = getSearchFactor();
        float actionF = getActionModeFactor();
        float menuW = menu != null && menu.getVisibility() != GONE ? menu.getPillWidth() : 0f;
        float actionW = actionMode != null ? actionMode.getPillWidth() : 0f;
        float scaleF;
        // Example: with no menu width and no action mode, scaleF = actionF = 0 and t = 0, so the
        // return value is searchNormal and the pill appears only as search opens.
        if (menuW <= 0f) {
            menuW = actionW;
            scaleF = actionF;
        } else if (actionW <= 0f) {
            scaleF = 1f - actionF;
        } else {
            menuW = lerp(menuW, actionW, actionF);
            scaleF = 1f;
        }
        float searchNormal = (1f - actionF) * searchF;
        float t = Math.min(1f, menuW / (r * 2f));
        float scale = lerp(0.8f, 1f, scaleF) * t;
        // Right edge sits 6dp from the bar edge and left of the done button's current space; for a
        // 92dp menu, left is right minus 92dp.
        float right = getWidth() - p - getDoneButtonSpace(false);
        float left = right - Math.max(menuW, r * 2f);
        float top = cy - r;
        float bottom = cy + r;
        float pillTop = top;
        float pillBottom = bottom;
        if (scale < 1) {
            // shrink the pill around its center while the menu is narrower than a full pill
            float cx = (left + right) / 2;
            float halfWidth = MathHelper.blend(1f, scale, r, (right - left) / 2);
            right = cx + halfWidth;
            pillBottom = cy + r * scale;
            pillTop = cy - r * scale;
            left = cx - halfWidth;
        }
        // As searchNormal goes to 1, left moves to the search pill's left edge, right to width
        // minus 6dp and the height back to the full 46dp.
        rect.set(lerp(left, getSearchPillLeft(), searchNormal), lerp(pillTop, top, searchNormal),
                lerp(right, getWidth() - p, searchNormal), lerp(pillBottom, bottom, searchNormal));
        // The alpha fades with the menu's shrink factor when search is closed and reaches 1 when
        // search is fully open.
        return lerp(t * scaleF, 1, searchNormal);
    }

    /**
     * 58dp clears a back icon (6dp margin plus 46dp button plus a 6dp gap); without an icon the
     * pill starts at the same 6dp inset as the right side.
     */
    private float getSearchPillLeft() {
        Drawable drawable = (Drawable) backButton.drawable;
        return dp(drawable != null ? 58 : 6);
    }

    /**
     * Zero alpha gives INVISIBLE, not GONE, so the view keeps its measured size and layout does
     * not jump during fades.
     */
    public static void applyAlphaVisibility(View view, float alpha) {
        view.setAlpha(alpha);
        view.setVisibility(alpha > 0f ? VISIBLE : INVISIBLE);
    }

    /**
     * Only mutates the existing params without requesting layout; onMeasure calls it before
     * super.onMeasure reads them. The view's params must be MarginLayoutParams or the cast fails.
     */
    public static void setViewMargins(View view, int leftMargin, int topMargin, int rightMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.rightMargin = rightMargin;
    }

    @Override
    public int getMenuRise() {
        return 0;
    }

    @Override
    public final boolean hasGlassBackground() {
        return true;
    }

    @Override
    public View getMenuHostView() {
        return this;
    }

    @Override
    public ThemeResourcesProvider getMenuResourcesProvider() {
        return menuResourcesProvider;
    }

    /**
     * Creates the search views on first access, so this never returns null.
     */
    public EditTextBoldCursor getSearchField() {
        ensureSearchField();
        return searchField;
    }

    /**
     * Refuses when there is no search item, search is already open, action mode is shown or the
     * listener vetoes. Each open resets the field to the pending text or to empty, and the fade
     * animates only when the bar is shown.
     */
    public final boolean openSearch(boolean focusKeyboard, boolean animated) {
        if (searchItem == null || searchActive || actionModeShown) return false;

        SearchListener listener = getSearchListener();
        if (listener != null && !listener.canOpenSearch()) return false;

        ensureSearchField();
        searchActive = true;
        if (menu != null) menu.closePopups();
        searchField.setText(pendingSearchText != null ? pendingSearchText : "");
        pendingSearchText = null;
        searchField.requestFocus();

        if (focusKeyboard) AndroidUtilities.showKeyboard(searchField);

        animated = animated && isShownInWindow();
        searchAnimator.set(true, animated);
        updateViewStates();

        if (listener != null) listener.onSearchOpened();
        return true;
    }

    /**
     * Before the field exists the text is only stored for openSearch; afterwards the caret is
     * moved to the end of any non-empty text.
     */
    public void setSearchFieldText(CharSequence text) {
        if (searchField == null) {
            pendingSearchText = text;
        } else {
            searchField.setText(text);
            if (!TextUtils.isEmpty(text)) {
                searchField.setSelection(text.length());
            }
        }
    }

    /**
     * Stored so a field created later by ensureSearchField gets the same hint.
     */
    public void setSearchFieldHint(CharSequence hint) {
        searchHint = hint;
        if (searchField != null) {
            searchField.setHint(hint);
        }
    }

    /**
     * A visible caption counts as clearable content, so the clear-button state is recomputed.
     */
    public void setSearchFieldCaption(CharSequence caption) {
        ensureSearchField();
        searchCaption.setText(caption);
        searchCaption.setVisibility(TextUtils.isEmpty(caption) ? GONE : VISIBLE);
        updateSearchEnabled();
    }

    /**
     * The listener may veto closing. The animated flag only decides whether the keyboard is
     * hidden; the search fade itself animates whenever the bar is shown.
     */
    public final void closeSearch(boolean animated) {
        if (!searchActive) return;
        SearchListener listener = getSearchListener();
        if (listener != null && !listener.canCloseSearch()) return;
        searchActive = false;
        searchField.clearFocus();
        if (animated) AndroidUtilities.hideKeyboard(searchField);
        searchAnimator.set(false, isShownInWindow());
        updateViewStates();
        if (listener != null) listener.onSearchClosed();
    }

    public void setSearchItem(SearchMenuItem item) {
        // Search is closed while the old item is still assigned, so its listener receives the
        // close callbacks.
        if (item == null && searchItem != null && searchActive) {
            closeSearch(true);
        }
        searchItem = item;
    }

    @Override
    public final boolean hasMenuGlassStroke() {
        return menuGlassStroke;
    }

    /**
     * Prefers the menu-specific factory and falls back to the buttons factory; the overlay always
     * gets the default colors. Returns null when no factory exists.
     */
    @Override
    public final GlassDrawable createMenuGlassBackground(MenuOverlay overlay) {
        final ViewStateBinder factory = menuGlassFactory != null ? menuGlassFactory : defaultButtonsGlass;
        if (factory == null) return null;
        final GlassDrawable d = factory.create(overlay, null, false);
        d.setColorProvider(defaultGlassColors);
        GlassHelper.setSizeAndPadding(d, dp(23), 6);
        return d;
    }

    @Override
    public GlassColorProvider getButtonsGlassColorProvider() {
        return buttonsGlassColors != null ? buttonsGlassColors : defaultGlassColors;
    }

    /**
     * Theme values are reloaded first so every child below picks up the new colors, including the
     * search field only when it exists.
     */
    @Override
    public final void updateColors() {
        updateThemeColors2();

        titleContainer.updateColors();
        backButton.updateColors();
        if (menu != null) menu.updateColors();
        if (actionMode != null) actionMode.updateColors();
        if (actionModeTitle != null) actionModeTitle.setTextColor(actionModeTitleColor);
        if (doneButton != null) doneButton.updateColors();
        if (actionModeSubtitle != null) actionModeSubtitle.setTextColor(subtitleColor);
        if (searchField != null) updateSearchColors();
        if (searchBackground != null) {
            searchBackground.updateColors();
        }
        if (pillBackground != null) {
            pillBackground.updateColors();
        }
        if (doneButtonBackground != null) {
            doneButtonBackground.updateColors();
        }
        invalidate();
    }

    public final boolean isShownInWindow() {
        return attachedToWindow && visibleInWindow;
    }

    /**
     * These views are placed through margins and updateViewStates; every other child goes through
     * the generic loops in updateViewStates and onLayout.
     */
    public final boolean isManagedChild(View child) {
        return child == backButton || child == titleContainer || child == menu || child == actionMode
                || child == actionModeTitle || child == actionModeSubtitle || child == searchContainer || child == doneButton;
    }

    /**
     * actionModeTitleColor and the search colors are always reloaded, while the title, subtitle
     * and icon colors keep caller overrides.
     */
    public final void updateThemeColors2() {
        if (!titleColorSet) titleColor = Theme.getColor(Theme.key_titleText, menuResourcesProvider);
        if (!subtitleColorSet) subtitleColor = Theme.getColor(Theme.key_subtitleText, menuResourcesProvider);
        if (!iconColorSet) iconColor = Theme.getColor(Theme.key_titleText, menuResourcesProvider);
        actionModeTitleColor = Theme.getColor(Theme.key_titleText, menuResourcesProvider);
        searchBackgroundColor = Theme.getColor(Theme.key_selector, menuResourcesProvider);
        searchTintColor = Theme.getColor(Theme.key_selector, menuResourcesProvider);
    }

    /**
     * Returns without effect when no factory is set. Builds three separate drawables with
     * identical 23dp size and padding for the back button, the pill and the done button, using the
     * caller's colors or the defaults.
     */
    public final void createGlassBackgrounds() {
        final ViewStateBinder factory = buttonsGlassFactory != null ? buttonsGlassFactory : defaultButtonsGlass;
        if (factory == null) return;
        final GlassColorProvider colors = buttonsGlassColors != null ? buttonsGlassColors : defaultGlassColors;

        GlassDrawable d = factory.create(this, null, false);
        d.setColorProvider(colors);
        GlassHelper.setSizeAndPadding(d, dp(23), 6);
        searchBackground = d;

        d = factory.create(this, null, false);
        d.setColorProvider(colors);
        GlassHelper.setSizeAndPadding(d, dp(23), 6);
        pillBackground = d;

        d = factory.create(this, null, false);
        d.setColorProvider(colors);
        GlassHelper.setSizeAndPadding(d, dp(23), 6);
        doneButtonBackground = d;

        // Syncing the cached radius avoids a redundant setRadius on the first draw of a 46dp-tall
        // pill.
        lastPillRadius = dp(23);
        invalidate();
    }

    /**
     * Guarded by searchContainer, so later calls return at once. The 46dp container starts
     * INVISIBLE and is inserted below the back button; updateViewStates fades it in.
     */
    public final void ensureSearchField() {
        if (searchContainer != null) {
            return;
        }
        Context context = getContext();
        searchContainer = new FrameLayout(context);
        searchContainer.setVisibility(INVISIBLE);
        addView(searchContainer, indexOfChild(backButton),
                LayoutParamsFactory.createFrame(LayoutParams.MATCH_PARENT, 46, Gravity.TOP | Gravity.LEFT));

        // The row's right margin leaves room for the clear button, which is laid over the
        // container's right end.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        searchContainer.addView(layout, LayoutParamsFactory.createFrameWithMargins(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP | Gravity.LEFT,
                18, 0, 42, 0));

        searchCaption = new TextView(context);
        searchCaption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        searchCaption.setSingleLine(true);
        searchCaption.setEllipsize(TextUtils.TruncateAt.END);
        searchCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchCaption.setPadding(0, 0, AndroidUtilities.dp(4), 0);
        searchCaption.setVisibility(GONE);
        layout.addView(searchCaption, LayoutParamsFactory.createLinear(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        searchField = new SearchField(3, context, SearchActionBar.this);
        searchField.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        searchField.setSingleLine(true);
        searchField.setBackground(null);
        searchField.setPadding(0, 0, 0, 0);
        searchField.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchField.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        // Keeps the field from becoming merely selectable text, so it continues to take input.
        searchField.setTextIsSelectable(false);
        searchField.setCursorSize(AndroidUtilities.dp(20));
        searchField.setCursorWidth(1.5f);
        if (searchHint != null) {
            searchField.setHint(searchHint);
        }
        searchField.setOnEditorActionListener(new EditorActionHandler(this, 3));
        searchField.addTextChangedListener(new SearchTextWatcher(this, 11));
        layout.addView(searchField, LayoutParamsFactory.createLinearWeighted(1.0f, 0, LayoutParams.MATCH_PARENT));

        clearButton = new ImageView(context);
        clearButton.setScaleType(ImageView.ScaleType.CENTER);
        clearButton.setImageResource(ru.koddela.telegram.demo.R.drawable.ic_close_white);
        clearButton.setContentDescription(LocaleController.getString(2131752099, null));
        // With text present it clears the text, keeps the keyboard up and drops the caption; with
        // an empty field it closes search.
        clearButton.setOnClickListener(e -> {
            if (searchField.length() > 0) {
                searchField.setText("");
                AndroidUtilities.showKeyboard(searchField);
                clearSearchCaption();
                return;
            }
            closeSearch(true);
        });
        searchContainer.addView(clearButton, LayoutParamsFactory.createFrameWithMargins(42, 42.0f, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0, 2, 0));

        // Applies colors and the clear-button state right away, then pushes the current
        // clear-button progress to the new button, which was still null during earlier animator
        // updates.
        updateSearchColors();
        updateSearchEnabled();
        onProgressChanged(2, searchFieldAnimator.value, 0, null);
    }

    /**
     * Does nothing unless action mode is showing. Popups are closed, the bar animates back and a
     * global actionModeToggled notification is posted.
     */
    public final void hideActionMode() {
        if (actionMode != null && actionModeShown) {
            actionModeShown = false;
            actionMode.closePopups();
            actionModeAnimator.set(false, isShownInWindow());
            updateViewStates();
            backButton.setActionMode(false, isShownInWindow());
            NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.actionModeToggled);
        }
    }

    public final boolean isActionModeShown() {
        return actionMode != null && actionModeShown;
    }

    /**
     * Needs ensureActionMode to have run, otherwise it returns. An open search stays active and
     * only loses its keyboard; normalF hides it visually.
     */
    public final void showActionMode() {
        if (actionMode == null || actionModeShown) {
            return;
        }
        actionModeShown = true;
        if (menu != null) menu.closePopups();
        if (searchField != null && searchActive) AndroidUtilities.hideKeyboard(searchField);
        actionModeAnimator.set(true, isShownInWindow());
        updateViewStates();
        backButton.setActionMode(true, isShownInWindow());
        NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.actionModeToggled);
    }

    /**
     * With targetVisibility true the done button's target factor is used, for final layout in
     * onMeasure, and a GONE button gives 0. Otherwise the current factor fades with search and
     * action mode. Example: a 100px button at 2x density with factor 0.5 gives (100 + 24) * 0.5 =
     * 62px.
     */
    public final float getDoneButtonSpace(boolean targetVisibility) {
        if (doneButton == null || doneButton.getVisibility() == GONE && targetVisibility) return 0f;
        final float f = targetVisibility
                ? doneButton.getTargetVisibleFactor()
                : (1f - getSearchFactor()) * doneButton.getVisibleFactor() * (1f - getActionModeFactor());
        final int bw = doneButton.getButtonWidth();
        return (bw + dp(12)) * f;
    }

    /**
     * The listener may refuse; the clear-button state is recomputed because the caption no longer
     * counts as content.
     */
    public final void clearSearchCaption() {
        SearchListener listener = getSearchListener();
        if (listener != null && !listener.canClearCaption()) {
            return;
        }
        searchCaption.setVisibility(GONE);
        updateSearchEnabled();
        if (listener != null) listener.onCaptionCleared();
    }

    /**
     * The clear button counts as having something to clear when there is typed text, a visible
     * caption the listener allows clearing, or a listener that forces it. Its animation plays only
     * while search is open and shown.
     */
    public final void updateSearchEnabled() {
        if (searchField == null) {
            return;
        }
        SearchListener listener = getSearchListener();
        boolean hasText = searchField.length() > 0
                || searchCaption != null && searchCaption.getVisibility() == VISIBLE && (listener == null || listener.allowClearCaption())
                || listener != null && listener.forceClearButton();
        boolean animated = isShownInWindow() && searchActive;
        searchFieldAnimator.set(hasText, animated);
        clearButton.setEnabled(hasText);
    }

    public final void updateSearchColors() {
        searchField.setTextColor(Theme.getColor(Theme.key_titleText, menuResourcesProvider));
        searchCaption.setTextColor(Theme.getColor(Theme.key_titleText, menuResourcesProvider));
        searchField.setHintTextColor(Theme.getColor(Theme.key_searchHint, menuResourcesProvider));
        searchField.setCursorColor(Theme.getColor(Theme.key_titleText, menuResourcesProvider));
        searchField.setHighlightColor(Theme.getColor(Theme.key_searchHighlight, menuResourcesProvider));
        searchField.setHandlesColor(Theme.getColor(Theme.key_searchHandles, menuResourcesProvider));
        PorterDuffColorFilter filter = new PorterDuffColorFilter(Theme.getColor(Theme.key_clearIcon, menuResourcesProvider), PorterDuff.Mode.SRC_IN);
        clearButton.setColorFilter(filter);
        // The clear button's pressed feedback uses searchBackgroundColor, which updateThemeColors2
        // reloads.
        clearButton.setBackground(Theme.createSelectorDrawable(searchBackgroundColor, 1, -1));
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The only place attachedToWindow is set, so isShownInWindow turns true only after a draw.
        attachedToWindow = visibleInWindow;
        final int p = dp(6);
        // Glass backgrounds are drawn before super.dispatchDraw so they sit under the child views.
        // Each follows its button's scaled extent around the center plus 6dp on every side, with
        // the button's alpha.
        if (searchBackground != null) {
            final BackButtonView b = backButton;
            if (b.getVisibility() == VISIBLE && b.getAlpha() > 0f) {
                float cx = b.getX() + b.getWidth() / 2f;
                float cy = b.getY() + b.getHeight() / 2f;
                float sw = b.getWidth() / 2f * b.getScaleX();
                float sh = b.getHeight() / 2f * b.getScaleY();

                searchBackground.setBounds((int) (cx - sw) - p, (int) (cy - sh) - p,
                        (int) (cx + sw) + p, (int) (cy + sh) + p);
                searchBackground.setAlpha((int) (b.getAlpha() * 255));
                searchBackground.draw(canvas);
            }
        }
        if (doneButtonBackground != null && doneButton != null &&
                doneButton.style == ButtonStyle.GLASS &&
                doneButton.getVisibility() == VISIBLE && doneButton.getAlpha() > 0f) {
            float cx = doneButton.getX() + doneButton.getWidth() / 2f;
            float cy = doneButton.getY() + doneButton.getHeight() / 2f;
            float sw = doneButton.getWidth() / 2f * doneButton.getScaleX();
            float sh = doneButton.getHeight() / 2f * doneButton.getScaleY();
            doneButtonBackground.setBounds((int) (cx - sw) - p, (int) (cy - sh) - p,
                    (int) (cx + sw) + p, (int) (cy + sh) + p);
            doneButtonBackground.setAlpha((int) (doneButton.getAlpha() * 255));
            doneButtonBackground.draw(canvas);
        }

        if (pillBackground != null) {
            final RectF rect = pillRect;
            final float a = computePillBounds(rect);
            final boolean inOverlay = anchorView != null && anchorView.getParent() == menu;
            // The pill is skipped when fully transparent, empty, or when its menu item's overlay
            // is open; rad is half the height so the ends are fully rounded.
            if (a > 0 && rect.width() > 0 && !inOverlay) {
                final float rad = rect.height() / 2f;
                if (Math.abs(rad - lastPillRadius) > 0.5f) {
                    lastPillRadius = rad;
                    pillBackground.setRadius(rad);
                }
                pillBackground.setBounds((int) rect.left - p, (int) rect.top - p,
                        (int) rect.right + p, (int) rect.bottom + p);
                pillBackground.setAlpha((int) (a * 255));
                pillBackground.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // While an overlay is anchored to a menu item the menu itself is not drawn.
        if (child == menu && anchorView != null && anchorView.getParent() == menu) {
            return false;
        }
        // During the search transition the field is clipped to the growing pill, so its content is
        // revealed only inside it; fully open, it draws normally.
        if (child == searchContainer && getSearchFactor() < 1f) {
            RectF rect = pillRect;
            computePillBounds(rect);
            canvas.save();
            canvas.clipRect(rect);
            boolean r = super.drawChild(canvas, child, drawingTime);
            canvas.restore();
            return r;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Height is the row top, one action-bar row and extraHeight, and the bar measures with EXACTLY
     * regardless of the parent's height spec. rowStart centers 46dp buttons: a 56dp row under a
     * 24dp status bar gives (56 - 46) / 2 + 24 = 29dp.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rise = getRowTop();
        int rowHeight = ActionBar.getCurrentActionBarHeight();
        int height = rise + rowHeight + extraHeight;
        final boolean hasIcon = (Drawable) backButton.drawable != null;
        final int rowStart = (rowHeight - dp(46)) / 2 + rise;
        setViewMargins(backButton, dp(6), rowStart, 0);

        final float menuW = menu != null && menu.getVisibility() != GONE ? menu.getTargetPillWidth() : 0f;
        final float doneW = getDoneButtonSpace(true);
        // The title inset is at least 64dp with a back icon, clearing the 6dp margin plus 46dp
        // button, or 18dp without. It grows to the menu plus done width plus 18dp, so a 92dp menu
        // gives 110dp, and finally to titleMinSideInset.
        int minSide = hasIcon ? dp(64) : dp(18);
        if (menuW > 0 || doneW > 0) {
            minSide = Math.max(minSide, (int) (menuW + doneW) + dp(18));
        }
        minSide = Math.max(minSide, titleMinSideInset);
        // The title is re-laid-out only when its inset changes.
        if (titleContainer.sideInset != minSide) {
            titleContainer.sideInset = minSide;
            titleContainer.requestLayout();
        }

        setViewMargins(titleContainer, 0, rise, 0);
        titleContainer.getLayoutParams().height = rowHeight;
        if (menu != null) {
            setViewMargins(menu, 0, rise, dp(10));
            menu.getLayoutParams().height = rowHeight;
        }
        if (actionMode != null) {
            setViewMargins(actionMode, 0, rise, dp(10));
            actionMode.getLayoutParams().height = rowHeight;
        }
        if (actionModeTitle != null) {
            // The right margin keeps the title clear of the action pill plus 18dp; 66dp on the
            // left clears the back button.
            int modeMinSide = (int) (actionMode != null ? actionMode.getTargetPillWidth() : 0f) + dp(18);
            // With a tagged subtitle the title takes the 22dp just above the row's middle and the
            // subtitle an 18dp band starting 1dp below it; otherwise the title fills the whole
            // row.
            if (actionModeSubtitle != null && actionModeSubtitle.getTag() != null) {
                int midY = rowHeight / 2 + rise;
                setViewMargins(actionModeTitle, dp(66), midY - dp(22), modeMinSide);
                actionModeTitle.getLayoutParams().height = dp(22);
                setViewMargins(actionModeSubtitle, dp(66), midY + dp(1), modeMinSide);
                actionModeSubtitle.getLayoutParams().height = dp(18);
            } else {
                setViewMargins(actionModeTitle, dp(66), rise, modeMinSide);
                actionModeTitle.getLayoutParams().height = rowHeight;
            }
        }

        if (searchContainer != null) {
            setViewMargins(searchContainer, (int) getSearchPillLeft(), rowStart, dp(6));
        }
        if (doneButton != null) {
            setViewMargins(doneButton, 0, rowStart, dp(6));
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        );
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places every child first; unmanaged visible children are then re-placed
        // horizontally by their gravity and vertically through MathHelper.centerOffset over the
        // row height and top, adjusted by their margins.
        super.onLayout(changed, left, top, right, bottom);
        final int r = getRowTop();
        final int actionBarHeight = ActionBar.getCurrentActionBarHeight();
        final int width = right - left;
        final int layoutDirection = getLayoutDirection();
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            if (isManagedChild(child) || child.getVisibility() == GONE) continue;

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            final int cw = child.getMeasuredWidth();
            final int ch = child.getMeasuredHeight();
            int sx;
            switch (Gravity.getAbsoluteGravity(lp.gravity, layoutDirection) & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.CENTER_HORIZONTAL:
                    sx = (width - cw) / 2 + lp.leftMargin - lp.rightMargin;
                    break;
                case Gravity.RIGHT:
                    sx = width - cw - lp.rightMargin;
                    break;
                default:
                    sx = lp.leftMargin;
                    break;
            }
            int sy = MathHelper.centerOffset(actionBarHeight, ch, 2, r) + lp.topMargin - lp.bottomMargin;
            child.layout(sx, sy, sx + cw, sy + ch);
        }
    }

    /**
     * Consumes every touch that reaches the bar unless forceSkipTouches is set, so touches on
     * empty areas do not reach views underneath.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return !forceSkipTouches;
    }

    @Override
    public final void didReceivedNotification(int id, int account, Object... args) {
        // Only the color-update notification is handled; it triggers a full color refresh.
        if (id == NotificationCenter.didUpdateColors) {
            updateColors();
        }
    }

    /**
     * The observer added here is removed in onDetachedFromWindow, so the global notification
     * center does not keep a detached bar registered.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        visibleInWindow = true;
        final NotificationCenter c = NotificationCenter.getGlobalInstance();
        c.addObserver(this, NotificationCenter.didUpdateColors);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing both flags makes animations jump straight to their end until the bar draws
        // again after re-attaching.
        visibleInWindow = attachedToWindow = false;
        final NotificationCenter c = NotificationCenter.getGlobalInstance();
        c.removeObserver(this, NotificationCenter.didUpdateColors);
    }

    /**
     * Id 2 drives only the clear button: alpha equals the progress, and scale runs from 0.5 to 1,
     * so 0.4 gives 0.7. Any other id re-applies all view states.
     */
    @Override
    public void onProgressChanged(int id, float value, float p2, FloatAnimator fa) {
        if (id == 2) {
            if (clearButton != null) {
                clearButton.setAlpha(value);
                clearButton.setScaleX(value * 0.5f + 0.5f);
                clearButton.setScaleY(value * 0.5f + 0.5f);
                clearButton.setVisibility(value > 0f ? VISIBLE : INVISIBLE);
            }
            return;
        }
        updateViewStates();
    }

    @Override
    public final void onSlideProgress(float progress, int screenHeight) {
    }

    /**
     * Triggers on the IME search action, the search key on release or Enter on press, then hides
     * the keyboard before reporting the field to the search listener.
     */
    public static void onEditorAction(SearchActionBar actionBar, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null &&
                (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_SEARCH ||
                        event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            AndroidUtilities.hideKeyboard(actionBar.searchField);
            SearchListener l = searchListenerOf(actionBar);
            if (l != null) l.onSearchPressed(actionBar.searchField);
        }
    }

    @Override
    public final boolean shouldClipMenu() {
        return false;
    }

    @Override
    public final void addColorKeys(HashSet result) {
    }

    /**
     * Returns true and the pill when the item belongs to the regular menu and the bar is fully in
     * its normal state. Otherwise it returns a 46dp circle centered on the item's horizontal
     * center, found from the parent's x plus the item's x, and on the row's vertical middle.
     */
    @Override
    public final boolean computeAnchorRect(ActionBarMenuItem item, RectF out) {
        boolean is = item.getParent() == menu && getSearchFactor() == 0 && getActionModeFactor() == 0;
        if (is) {
            computePillBounds(out);
        } else {
            float r = dp(23);
            final View p = (View) item.getParent();
            float px = p != null ? p.getX() : 0;
            float cx = px + item.getX() + item.getWidth() / 2f;
            float cy = getRowTop() + ActionBar.getCurrentActionBarHeight() / 2F;
            out.set(cx - r, cy - r, cx + r, cy + r);
        }
        return is;
    }
}
