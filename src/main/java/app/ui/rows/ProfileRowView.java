/*
 * Builds a profile header row entirely in code: a 52dp round avatar with a small badge below it,
 * and a title column to its right holding the title, subtitle, a hidden-info pill and two buttons,
 * plus a 16dp round image beside the subtitle. The constructor creates every child and ends with
 * updateColors, so all final fields are set before any override runs. On API 31 and up, drawChild
 * re-renders the avatar into blurLayer on every draw before drawing it normally, and onLayout
 * lines up the badge's glass background with that layer. Below 31 the badge backing samples a
 * solid black ColorValue instead. dispatchDraw reapplies the primary button's text color whenever
 * ThemeUtils.b changes, and it can also draw a bottom divider.
 */
package app.ui.rows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import anim.Interpolators;
import app.media.ActionButton;
import app.shadow.GlassDrawable;
import app.telemetry.LayoutParamsFactory;
import blur.BlurSource;
import app.paint.ColorValue;
import effects.NoiseEffect;
import app.glass.DefaultGlassColors;
import ui.blur.ViewStateBinder;

import java.util.HashSet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.CenteredImageSpan;

import ru.koddela.telegram.demo.R;

/**
 * Profile header row: avatar with a small badge, title, subtitle, a hidden-info badge
 * and a row of two buttons. On API 31+ the avatar is also rendered into a blur layer
 * that backs the badge.
 */
public final class ProfileRowView extends FrameLayout implements ThemeColorsHost {

    public static final int DEFAULT_KIND = 0;

    public final NftImageView avatarView;
    public final TextView titleView;
    public final TextView badgeText;
    public final TextView subtitleView;
    public final TextView actionButton;
    public final ActionButton primaryButton;
    public final NftImageView closeButton;
    public final GlassDrawable backgroundDrawable;
    public final BlurSource blurLayer;
    public final CenteredImageSpan badgeDrawable;
    public final ThemeResourcesProvider theme;
    public final int currentAccount;

    public long lastUpdateTime;
    /** The user the row shows (set when bound to a user). */
    public long userId;
    public long lastInteractionTime;
    public boolean showDivider;
    /**
     * Starts equal to the current ThemeUtils.b, so the first dispatchDraw does not reapply the
     * button color; after that, dispatchDraw stores each new value it sees.
     */
    public int lastColorKey = ThemeUtils.b;
    public RowCallback callback;

    public ProfileRowView(int accountId, Context context, ThemeResourcesProvider theme) {
        super(context);
        this.theme = theme;
        this.currentAccount = accountId;
        final ViewStateBinder binder;
        // The binder's three sources decide what the badge background samples: the live blur layer
        // on API 31 and up, or one opaque black ColorValue otherwise. blurLayer is null exactly in
        // the second case, which drawChild also checks.
        if (Build.VERSION.SDK_INT >= 31) {
            this.blurLayer = new BlurSource(null);
            blurLayer.setBlur(AndroidUtilities.dp(7f), Interpolators.standard());
            this.blurLayer.opaque = true;
            binder = new ViewStateBinder(blurLayer, blurLayer, blurLayer);
        } else {
            blurLayer = null;
            final ColorValue colorValue = new ColorValue();
            colorValue.setColor(0xFF000000);
            binder = new ViewStateBinder(colorValue, colorValue, colorValue);
        }

        final FrameLayout avatarContainer = new FrameLayout(context);

        /* Avatar */
        avatarView = new NftImageView(context);
        // Half of the 52dp size gives a full circle.
        avatarView.setRoundRadius(AndroidUtilities.dp(52f) / 2);
        addView(avatarView, LayoutParamsFactory.createFrame(52, 52f, Gravity.LEFT | Gravity.TOP, 11f, 9f, 0f, 0f));

        /* Badge text (channel icon on blurred background) */
        badgeDrawable = new CenteredImageSpan(R.drawable.mini_user_channels_10, 0);
        badgeDrawable.paddingRight = AndroidUtilities.dp(2f);

        badgeText = new TextView(context);
        badgeText.setTypeface(AndroidUtilities.getBoldTypeface());
        badgeText.setVisibility(GONE);
        badgeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.33f);
        badgeText.setTextColor(0xffffffff);
        badgeText.setGravity(Gravity.CENTER);
        badgeText.setPadding(AndroidUtilities.dp(1f), 0, AndroidUtilities.dp(5f), 0);
        // The -2 by -1 size wraps the text width and fills the container height, so the badge's
        // top inside the container is 0, which the fixed 48dp top in onLayout relies on.
        avatarContainer.addView(badgeText, LayoutParamsFactory.createFrameGravity(-2, -1, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL));

        addView(avatarContainer, LayoutParamsFactory.createFrameSized(14.33f, 52, Gravity.TOP, 11, 48, 0, 0));

        // The glass drawable is built from the binder chosen above, so on API 31 and up it draws
        // from whatever drawChild last rendered into blurLayer.
        backgroundDrawable = binder
            .create(badgeText, null, false);
        final DefaultGlassColors bgColors = new DefaultGlassColors(theme);
        bgColors.noise = new NoiseEffect(3);
        bgColors.setHighlightColors(0x60FFFFFF, 0x50FFFFFF);
        bgColors.setShadowColors(0x24000000, 0x24000000);
        bgColors.setTintColors(0, 0);
        bgColors.offsetX = 0f;
        bgColors.offsetY = 0f;
        bgColors.strokeWidth = AndroidUtilities.dpf(0.43f);
        bgColors.innerStrokeWidth = AndroidUtilities.dpf(0.43f);
        backgroundDrawable.setColors(bgColors);
        backgroundDrawable.setRadius(AndroidUtilities.dp(7f));
        badgeText.setBackground(backgroundDrawable);

        /* Title column: title, subtitle, hidden-info badge and the button row */
        final LinearLayout titleWrapper = new LinearLayout(context);
        titleWrapper.setOrientation(LinearLayout.VERTICAL);
        titleWrapper.setClipChildren(false);

        /* Title (16dp, single line) */
        titleView = new TextView(context);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleWrapper.addView(titleView, LayoutParamsFactory.createLinearMargins(0, 10, 0, 1.33f, -1, -2));

        /* Small round image in front of the subtitle */
        closeButton = new NftImageView(context);
        closeButton.setRoundRadius(AndroidUtilities.dp(8f));
        // Each click listener gets this row plus its own index (0 here, 1 to 3 below), which is
        // how one handler class tells the four targets apart.
        closeButton.setOnClickListener(new ClickHandler(this, 0));
        // The left margin of 11 + 64 matches the title column's, so this image sits at the start
        // of the subtitle line, inside the 20dp margin the subtitle is given.
        addView(closeButton, LayoutParamsFactory.createFrame(16, 16f, Gravity.TOP | Gravity.LEFT, 11 + 64, 24 + 11, 0, 0));

        /* Subtitle (13dp) */
        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setOnClickListener(new ClickHandler(this, 1));
        // addLayoutView places subtitleView into the title column and returns the TextView that
        // the following lines style as the hidden-info pill and add to the column.
        actionButton = UiHelper.addLayoutView(titleWrapper, subtitleView, LayoutParamsFactory.createLinearMargins(20, 0, 0, 1.33f, -1, -2), context);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        /* Hidden-info badge, shown on demand */
        ShapeDrawable badgeBackground = Theme.createRoundRectDrawable(AndroidUtilities.dp(12f), Theme.multAlpha(0.14f, Theme.getColor(Theme.D6, theme)));
        ColorPair badageColor = ThemeUtils.keyWithAlpha(0.14f, Theme.D6);
        actionButton.setBackground(badgeBackground);
        ThemeUtils.bindBackground(actionButton, badgeBackground, badageColor, null, theme);
        actionButton.setPadding(AndroidUtilities.dp(4f), AndroidUtilities.dp(1f), AndroidUtilities.dp(8f), AndroidUtilities.dp(1.66f));
        actionButton.setSingleLine(true);
        SpannableStringBuilder badgeLabel = new SpannableStringBuilder();
        // The first character is a placeholder that the image span over index 0 to 1 draws as the
        // icon; the space after it separates the icon from the label text.
        badgeLabel.append("* ");
        badgeLabel.setSpan(new CenteredImageSpan(R.drawable.mini_ephemeral_hidden_14, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        badgeLabel.append(LocaleController.getString(2131751899, null));
        actionButton.setText(badgeLabel);
        actionButton.setVisibility(GONE);
        titleWrapper.addView(actionButton, LayoutParamsFactory.createLinearMargins(0, 7, 0, 1.33f, -2, -2));

        /* Button row */
        final LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setClipChildren(false);

        primaryButton = new ActionButton(context, theme, true);
        primaryButton.setUseWrapContent(true);
        primaryButton.setPadding(AndroidUtilities.dp(15f), 0, AndroidUtilities.dp(15f), 0);
        primaryButton.setupStyle();
        primaryButton.updateLayout();
        primaryButton.setColor(Theme.multAlpha(0.14f, Theme.getColor(Theme.z6, theme)));
        primaryButton.setTextColor(Theme.getColor(null, Theme.G6, false));
        // The themed background binding runs only when the button already has a background
        // drawable; with none, nothing is bound and the button stays without one.
        if (primaryButton.getBackground() != null) {
            final Drawable bg = primaryButton.getBackground();
            ColorPair colorPair= ThemeUtils.keyWithAlpha(0.14f, Theme.z6);
            primaryButton.setBackground(bg);
            ThemeUtils.bindBackground(primaryButton, bg, colorPair, null, theme);
        }

        primaryButton.setText(LocaleController.getString(2131751604, null), false, true);

        primaryButton.setOnClickListener(new ClickHandler(this, 2));

        // The primary button's 4dp right margin and the secondary's 4dp left margin leave an 8dp
        // gap between the two 30dp-tall buttons.
        buttonRow.addView(primaryButton, LayoutParamsFactory.createLinearWeighted(-2, 30, 0f, Gravity.CENTER_VERTICAL, 0, 0, 4, 0));

        final ActionButton secondaryButton = new ActionButton(context, theme, true);
        secondaryButton.setUseWrapContent(true);
        secondaryButton.setPadding(AndroidUtilities.dp(15f), 0, AndroidUtilities.dp(15f), 0);
        secondaryButton.setupStyle();
        secondaryButton.setText(LocaleController.getString(2131754486, null), false, true);
        secondaryButton.setOnClickListener(new ClickHandler(this, 3));

        buttonRow.addView(secondaryButton, LayoutParamsFactory.createLinearWeighted(-2, 30, 0f, Gravity.CENTER_VERTICAL, 4, 0, 0, 0));

        titleWrapper.addView(buttonRow, LayoutParamsFactory.createLinear(-1, -2, 0, 0, 10, 0, 0));

        /* Title column placed to the right of the avatar */
        addView(titleWrapper, LayoutParamsFactory.createFrame(-1, -2f, Gravity.TOP, 11 + 64, 0, 0, 13));

        updateColors();
    }

    @Override
    public final boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Only the avatar's pass feeds the blur layer; every child, the avatar included, is still
        // drawn normally by the final super call.
        if (Build.VERSION.SDK_INT >= 31 && blurLayer != null && child == avatarView) {
            // Worked size: the avatar's 52dp plus 9dp on each side gives a 70dp square, starting
            // 9dp above and to the left of the avatar, so the blur has room to spread past the
            // avatar's edge.
            final int pad = AndroidUtilities.dp(9f);
            final int left = avatarView.getLeft() - pad;
            final int top = avatarView.getTop() - pad;
            final int size = AndroidUtilities.dp(52f) + pad * 2;
            final Canvas renderCanvas = blurLayer.beginDraw(size, size);
            // After this translate, drawing the child at its usual layout position lands it 9dp in
            // from the layer's top-left corner.
            renderCanvas.translate(-left, -top);
            // The layer is filled with the d6 theme color first, so the corners around the round
            // avatar are not transparent in the opaque layer.
            renderCanvas.drawColor(Theme.getColor(Theme.d6, theme));
            renderCanvas.save();
            final float scale = 1.125f;
            renderCanvas.scale(scale,scale, size/2f, size/2f);
            // save and restore limit the 1.125 scale to the avatar; the translucent black fill
            // after restore darkens the whole layer before endDraw hands it to the blur.
            super.drawChild(renderCanvas, child, drawingTime);
            renderCanvas.restore();
            renderCanvas.drawColor(0x20000000);
            blurLayer.endDraw();
        }

        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // When ThemeUtils.b has changed since the last draw, the primary button's text color is
        // reapplied once and the new value is stored. Failures go to u7_2.g and drawing continues.
        if (lastColorKey != ThemeUtils.b) {
            lastColorKey = ThemeUtils.b;
            try {
                if (primaryButton != null) {
                    primaryButton.setTextColor(Theme.getColor(null, Theme.G6, false));
                }
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
        // The divider starts 76dp from the left along the bottom pixel row and is drawn before
        // super.dispatchDraw, so the children paint over it.
        if (showDivider) {
            canvas.drawLine(AndroidUtilities.dp(76f), getHeight() - 1, getMeasuredWidth(), getHeight() - 1, Theme.dividerPaint);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        // Only G6 is reported, the key that the primary button's text color is read from.
        keys.add(Theme.G6);
    }

    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Maps the badge into blur-layer coordinates. The layer's origin is the avatar position
        // (11dp, 9dp) minus the 9dp pad, i.e. (2dp, 0), and the badge container sits at (11dp,
        // 48dp), so a badge at x inside the container lies at x + 9dp, 48dp in the layer. For
        // example, a badge left of 3dp gives an offset of 12dp.
        final int left = badgeText.getLeft() + AndroidUtilities.dp(9f);
        final int top = AndroidUtilities.dp(48f);
        backgroundDrawable.setOffset(left, top);
    }

    @Override
    public final void updateColors() {
        // Also runs at the end of the constructor; the subtitle and the pill share z6, while the
        // title uses G6.
        titleView.setTextColor(Theme.getColor(Theme.G6, theme));
        subtitleView.setTextColor(Theme.getColor(Theme.z6, theme));
        actionButton.setTextColor(Theme.getColor(Theme.z6, theme));
    }

}
