/*
 * Builds a list row for a wallet NFT: a rounded image on the left, a title line and a subtitle
 * line. It can also switch to a grid tile where the image fills the cell and the text is hidden.
 * Text colors come from the theme provider in updateColors. If a caller sets icon and
 * backgroundShape, onDraw tints them. The static helpers pick an NFT attribute value by trait name
 * and choose which of the NFT's images to preview.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.WebFile;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;

public final class NftCell extends FrameLayout implements ThemeColorsHost {
    public final NftImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * Read by onMeasure to choose the row height; change it only through applyGrid so the image
     * layout and text visibility stay in step with it.
     */
    public boolean gridMode;

    public NftCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);

        this.resourcesProvider = resourcesProvider;

        // A FrameLayout skips onDraw by default, and onDraw is needed here for the icon tint and
        // the divider.
        setWillNotDraw(false);

        imageView = new NftImageView(context);
        imageView.setRoundRadius(AndroidUtilities.dp(8));
        // In list mode the 46dp image starts 15dp from the left edge, so it ends at 61dp.
        addView(imageView, LayoutParamsFactory.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0, 0, 0));

        var linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 71dp left margin leaves a 10dp gap after the image (15 + 46 + 10); the divider in
        // onDraw uses the same 71dp inset.
        addView(linearLayout, LayoutParamsFactory.createFrame(-1, -1, Gravity.FILL, 71, 0, 20, 0));

        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setIncludeFontPadding(false);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
        linearLayout.addView(titleView, LayoutParamsFactory.createLinear(-1, 20));

        subtitleView = new TextView(context);
        subtitleView.setSingleLine(true);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setIncludeFontPadding(false);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        linearLayout.addView(subtitleView, LayoutParamsFactory.createLinear(0, 2, 0, 0, -1, 18));

        updateColors();
    }

    @Override
    public final void addColorKeys(HashSet<Integer> colorKeys) {
        // These are the two keys that updateColors reads for the title and subtitle text.
        colorKeys.add(Theme.key_color_text_100);
        colorKeys.add(Theme.key_color_text_70);
    }

    /**
     * Starts at 0, so the first draw tints the icon unless the theme color is itself 0.
     */
    public int lastIconColor;
    /**
     * Tinted in onDraw only when both this and backgroundShape are non-null; otherwise no tint is
     * applied.
     */
    public Drawable icon;
    public ShapeDrawable backgroundShape;

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Re-tint the icon and its background only when the theme color changes.
        if (icon != null && backgroundShape != null) {
            int color = Theme.getColor(Theme.key_color_text_85, resourcesProvider);
            if (lastIconColor != color) {
                lastIconColor = color;
                icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                // The background gets the same color at 10% of its alpha, so it reads as a faint
                // wash behind the icon.
                Theme.setShapeColor(Theme.multAlpha(0.1f, color), backgroundShape);
                if (imageView != null) {
                    imageView.invalidate();
                }
            }
        }

        if (showDivider) {
            // Draws a 1px line along the bottom edge. In LTR it runs from 71dp to the right edge;
            // in RTL it runs from 0 to width minus 71dp, so it stays under the text column.
            canvas.drawRect(LocaleController.isRTL ? 0 : AndroidUtilities.dp(71), getHeight() - 1, getWidth() - (LocaleController.isRTL ? AndroidUtilities.dp(71) : 0), getHeight(), Theme.dividerPaint);
        }
    }

    public boolean showDivider;

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken exactly from the parent, and the height is fixed whatever the parent
        // offers: 58dp for a list row and 112dp for a grid tile.
        super.onMeasure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(gridMode ? 112 : 58), MeasureSpec.EXACTLY));
    }

    @Override
    public final void updateColors() {
        // A transparent background lets the container behind the cell show through.
        setBackgroundColor(0);
        titleView.setTextColor(Theme.getColor(Theme.key_color_text_100, resourcesProvider));
        subtitleView.setTextColor(Theme.getColor(Theme.key_color_text_70, resourcesProvider));
    }

    public static void applyGrid(NftCell cell, boolean gridMode) {
        cell.setGrid(gridMode);
    }

    private void setGrid(boolean gridMode) {
        // Returning early when nothing changed avoids setting new layout params, which would
        // request a layout again.
        if (this.gridMode == gridMode) {
            return;
        }

        this.gridMode = gridMode;

        // A grid tile fills the cell, with 3.33dp side margins and 4dp top and bottom margins.
        // List mode gets back the same 46dp left-aligned params as the constructor.
        var imageLayoutParams = gridMode ? LayoutParamsFactory.createFrame(-1, -1, Gravity.FILL, 3.33f, 4, 3.33f, 4) : LayoutParamsFactory.createFrame(46, 46, Gravity.LEFT | Gravity.CENTER_VERTICAL, 15, 0, 0, 0);
        imageView.setLayoutParams(imageLayoutParams);
        imageView.setRoundRadius(AndroidUtilities.dp(gridMode ? 11 : 8));

        ((View) titleView.getParent()).setVisibility(gridMode ? GONE : VISIBLE);
    }

    /**
     * Returns the value of the first attribute whose trait_type matches the name, or null if none
     * matches. TextUtils.equals treats two nulls as equal.
     */
    public static String findAttributeValue(TL_wallet.nftItem nft, String name) {
        for (var attribute : nft.attributes) {
            if (TextUtils.equals(attribute.trait_type, name)) {
                return attribute.value;
            }
        }

        return null;
    }

    /**
     * With cover set, the small image is used first. Otherwise the full image is used, and the
     * small one only if the full one is missing. For example, cover=false with image null and
     * image_small present gives image_small. If both are null the result is null.
     */
    public static ImageLocation getPreviewImage(TL_wallet.nftItem nft, boolean cover) {
        TLRPC.WebDocument image;

        if (cover && nft.image_small != null) {
            image = nft.image_small;
        } else if (nft.image != null) {
            image = nft.image;
        } else {
            image = nft.image_small;
        }

        if (image == null) {
            return null;
        }

        return ImageLocation.forWebFile(WebFile.fromDocument(image));
    }
}
