/*
 * A header view that lays out a back button, two overlapping title views, a subtitle and an
 * optional menu in a bar 56dp tall, or 64dp on tablets, which can be pushed down by the status bar
 * height. Measuring recomputes every child's margins from current state, so setters that change
 * back-button or subtitle visibility or the status-bar flag request a new layout. Back-button
 * presses reach the same listener as menu items, with id -1. With blur on and a ViewStateBinder
 * source set, drawing first records the siblings under the bar and blurs them, then draws a glass
 * layer and finally the child views on top.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RenderNode;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.glass.GlassColorProvider;
import app.shadow.GlassDrawable;
import org.telegram.messenger.AndroidUtilities;
import ui.blur.BlurPair;
import ui.blur.RenderSettings;
import ui.blur.ViewStateBinder;

/** Screen header: back button, one title row (two title views for swaps), subtitle and menu. */
public class ActionBar extends FrameLayout {
    /**
     * Resolves the title and subtitle colours when the views are built.
     */
    public final ThemeResourcesProvider resourcesProvider;
    public final ImageView backButtonImageView;
    /**
     * Index 0 is the title shown, set and read by setTitle and getTitle; index 1 starts GONE and
     * only shares the colour and the layout margins.
     */
    public final TextView[] titleTextViews = new TextView[2];
    public final TextView subtitleTextView;
    public ActionBarMenu menu;
    public MenuItemClickListener actionBarMenuOnItemClick;
    public boolean addToContainer = true;
    /**
     * When true, onMeasure adds statusBarHeight above the bar and moves the titles, back button
     * and menu down by it.
     */
    public boolean occupyStatusBar;
    public boolean castShadows = true;
    public boolean allowOverlayTitle;
    /**
     * dispatchDraw blurs only when this is true and blurredBackgroundSource is a ViewStateBinder.
     */
    public boolean blurEnabled;
    public boolean visible = true;
    public Object blurredBackgroundSource;
    public Object blurredBackgroundColors;
    public View adaptiveBackgroundView;
    /**
     * Created from the source on the first blurred draw and reused by every later draw.
     */
    public GlassDrawable glassBackground;
    /**
     * Created lazily on the first hardware-accelerated blurred draw.
     */
    public BlurPair blurPair;

    public ActionBar(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        backButtonImageView = new ImageView(context);
        backButtonImageView.setScaleType(ImageView.ScaleType.CENTER);
        backButtonImageView.setVisibility(GONE);
        // The back button reports id -1 to the menu listener; with no listener set a press does
        // nothing.
        backButtonImageView.setOnClickListener(v -> {
            if (actionBarMenuOnItemClick != null) {
                actionBarMenuOnItemClick.onItemClick(-1);
            }
        });
        // The button is 54dp wide, and onMeasure indents the text 72dp whenever the button is not
        // GONE.
        addView(backButtonImageView, new LayoutParams(AndroidUtilities.dp(54), LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        for (int a = 0; a < 2; a++) {
            TextView title = new TextView(context);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            title.setTypeface(AndroidUtilities.getBoldTypeface());
            title.setSingleLine(true);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            // The first title starts INVISIBLE until a title is set, and the second starts GONE.
            title.setVisibility(a == 0 ? INVISIBLE : GONE);
            title.setTextColor(Theme.getColor(Theme.key_titleText, resourcesProvider));
            titleTextViews[a] = title;
            addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT | Gravity.TOP));
        }
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleTextView.setSingleLine(true);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setVisibility(GONE);
        subtitleTextView.setTextColor(Theme.getColor(Theme.key_subtitleText, resourcesProvider));
        addView(subtitleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM));
    }

    public static int getCurrentActionBarHeight() {
        return AndroidUtilities.dp(AndroidUtilities.isTablet() ? 64 : 56);
    }

    public void setTitle(CharSequence title) {
        titleTextViews[0].setText(title);
        // Empty titles become INVISIBLE rather than GONE, so the view keeps its place in the
        // layout.
        titleTextViews[0].setVisibility(TextUtils.isEmpty(title) ? INVISIBLE : VISIBLE);
    }

    public CharSequence getTitle() {
        return titleTextViews[0].getText();
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleTextView.setText(subtitle);
        // onMeasure shortens the titles while the subtitle shows, so a change in its visibility
        // needs a new layout.
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        requestLayout();
    }

    public TextView getTitleTextView() {
        return titleTextViews[0];
    }

    public TextView getTitleTextView2() {
        return titleTextViews[1];
    }

    public TextView getSubtitleTextView() {
        return subtitleTextView;
    }

    public void setTitleColor(int color) {
        // Both title views get the colour, so a second title shown later already matches.
        titleTextViews[0].setTextColor(color);
        titleTextViews[1].setTextColor(color);
    }

    public void setItemsColor(int color) {
        // SRC_IN tints the back button icon; menu icons change only if the menu exists at the time
        // of the call.
        backButtonImageView.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        if (menu != null) {
            menu.setIconColor(color);
        }
    }

    public void setBackButtonImage(int resId) {
        // A resId of 0 clears the drawable and hides the button; mutate keeps changes to this
        // drawable from reaching others loaded from the same resource.
        setBackButtonDrawable(resId != 0 ? getContext().getDrawable(resId).mutate() : null);
    }

    public void setBackButtonDrawable(Drawable drawable) {
        backButtonImageView.setImageDrawable(drawable);
        // Visibility decides the text's left indent in onMeasure, hence the new layout.
        backButtonImageView.setVisibility(drawable != null ? VISIBLE : GONE);
        requestLayout();
    }

    public void setActionBarMenuOnItemClick(MenuItemClickListener listener) {
        actionBarMenuOnItemClick = listener;
    }

    public ActionBarMenu createMenu() {
        // Built once and added at the top right; later calls return the same menu.
        if (menu == null) {
            menu = new ActionBarMenu(getContext(), this, false);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.TOP));
        }
        return menu;
    }

    /**
     * Forwards a menu item id to the listener; without a listener the click is dropped.
     */
    void onMenuItemClick(int id) {
        if (actionBarMenuOnItemClick != null) {
            actionBarMenuOnItemClick.onItemClick(id);
        }
    }

    public void setAddToContainer(boolean value) {
        addToContainer = value;
    }

    public boolean getAddToContainer() {
        return addToContainer;
    }

    public void setOccupyStatusBar(boolean value) {
        occupyStatusBar = value;
        requestLayout();
    }

    public void setCastShadows(boolean value) {
        castShadows = value;
        // Shadows are expressed as an elevation of 1dp, or 0 when turned off.
        setElevation(value ? AndroidUtilities.dp(1) : 0);
    }

    public void setAllowOverlayTitle(boolean value) {
        allowOverlayTitle = value;
    }

    /** The bar takes its colour from the view scrolled under it. */
    public void setAdaptiveBackground(View view) {
        adaptiveBackgroundView = view;
        invalidate();
    }

    public void setBlurredBackground(Object source, Object colors, boolean animated) {
        // Stores both and redraws; dispatchDraw binds the glass only while glassBackground is
        // null, so glass already bound keeps the source it was built with.
        blurredBackgroundSource = source;
        blurredBackgroundColors = colors;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Status bar height in pixels when occupyStatusBar is set, else 0; every child below is
        // pushed down by it.
        int top = occupyStatusBar ? AndroidUtilities.statusBarHeight : 0;
        int barHeight = getCurrentActionBarHeight();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Text starts 72dp in when the back button shows, otherwise 18dp.
        int left = backButtonImageView.getVisibility() != GONE ? AndroidUtilities.dp(72) : AndroidUtilities.dp(18);
        // Reserves 48dp on the right for each menu child; for example, two items leave 96dp.
        int right = menu != null ? menu.getChildCount() * AndroidUtilities.dp(48) : 0;
        for (View child : new View[]{titleTextViews[0], titleTextViews[1], subtitleTextView}) {
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            // Titles fill the bar minus 20dp while the subtitle shows, and the subtitle sits 8dp
            // above the bottom with no status bar offset. Example on a phone: the bar is 56dp and
            // a subtitle is visible, so the titles are 36dp tall.
            params.topMargin = child == subtitleTextView ? 0 : top;
            params.height = child == subtitleTextView ? LayoutParams.WRAP_CONTENT
                    : subtitleTextView.getVisibility() != GONE ? barHeight - AndroidUtilities.dp(20) : barHeight;
            params.bottomMargin = child == subtitleTextView ? AndroidUtilities.dp(8) : 0;
        }
        ((LayoutParams) backButtonImageView.getLayoutParams()).topMargin = top;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).topMargin = top;
        }
        // Width and height are forced exact: the status bar offset plus the bar height, for
        // example statusBarHeight plus 56dp on a phone.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(top + barHeight, MeasureSpec.EXACTLY));
    }

    /** A blurred bar shows the views under it through the blur chain, with its glass over them. */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (blurEnabled && blurredBackgroundSource instanceof ViewStateBinder) {
            if (glassBackground == null) {
                // The glass is built once, with the colours only when they are a
                // GlassColorProvider and null otherwise.
                glassBackground = ((ViewStateBinder) blurredBackgroundSource).bindWith(this,
                        blurredBackgroundColors instanceof GlassColorProvider ? (GlassColorProvider) blurredBackgroundColors : null);
            }
            // Render nodes are drawn by the render thread only.
            if (canvas.isHardwareAccelerated() && getParent() instanceof ViewGroup) {
                if (blurPair == null) {
                    blurPair = new BlurPair(new RenderSettings(1, false, false, false));
                }
                RenderNode root = blurPair.rootNode;
                // The node covers the bar's own size, so only the part of each sibling behind the
                // bar gets recorded.
                root.setPosition(0, 0, getWidth(), getHeight());
                Canvas under = root.beginRecording(getWidth(), getHeight());
                ViewGroup parent = (ViewGroup) getParent();
                // Walks the parent's children in order and stops at this bar, so only views drawn
                // before it, the ones under it, are recorded.
                for (int i = 0; i < parent.getChildCount() && parent.getChildAt(i) != this; i++) {
                    View child = parent.getChildAt(i);
                    // INVISIBLE and GONE siblings are left out of the blur.
                    if (child.getVisibility() == VISIBLE) {
                        under.save();
                        // Shifts each sibling into the bar's coordinates by the difference of
                        // their left and top positions; save and restore keep these shifts from
                        // adding up.
                        under.translate(child.getLeft() - getLeft(), child.getTop() - getTop());
                        child.draw(under);
                        under.restore();
                    }
                }
                // Recording has to end before the blur layer renders the node.
                root.endRecording();
                blurPair.blurLayer.render(root);
                // Draws the last entry of the blur layer's upNodes as the bar's backdrop.
                canvas.drawRenderNode(blurPair.blurLayer.upNodes[blurPair.blurLayer.upNodes.length - 1]);
            }
            // The glass is drawn even on canvases without hardware acceleration, where the blur
            // step is skipped.
            glassBackground.setBounds(0, 0, getWidth(), getHeight());
            glassBackground.draw(canvas);
        }
        // Children draw last, on top of the blur and the glass.
        super.dispatchDraw(canvas);
    }
}
