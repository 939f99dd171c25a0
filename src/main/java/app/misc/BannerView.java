/*
 * Builds a tappable banner row: a text column (bold title with a trailing badge, an optional
 * second title line and a link line) beside either a 48dp photo or a close button. The constructor
 * only assembles the views and ties their colours to the shared resourcesProvider through
 * ThemeUtils. bind must then be called with a message object to fill the texts, choose between
 * photo and close button, and attach every click handler. bind measures the title against the
 * screen width and, when it would overflow, moves the channel title into subtitleView. The private
 * colour and drawable helpers are read only by the constructor.
 */
package app.misc;

import app.dispatch.ActionListener;
import app.dispatch.IndexedClickListener;
import app.dispatch.ViewClickHandler;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.FileLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.Components.TintedSpan;
import org.telegram.ui.Components.LinkTextView;
import org.telegram.ui.SponsoredBannerAction;
import org.telegram.ui.ChatFragment;

import ru.koddela.telegram.demo.R;

public final class BannerView extends FrameLayout {

    /**
     * Starts GONE. Each bind call makes either this button or photoView visible and hides the
     * other.
     */
    public final ImageView closeButton;
    public static final int DEFAULT;
    /**
     * Holds the tinted label, followed by the channel title when the whole line fits within the
     * limit computed in bind.
     */
    public final TextView titleView;
    /**
     * Stays GONE until bind finds the title too wide. It then shows the channel title on its own
     * line.
     */
    public final TextView subtitleView;
    public final LinkTextView linkView;
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * 48dp image with 4dp rounded corners. It is GONE until bind finds an image in the message
     * object.
     */
    public final NftImageView photoView;
    /**
     * Small pill-shaped label. bind attaches a listener that runs openChannel with code 15's
     * neighbour code 14.
     */
    public final TextView badgeView;

    static {
        DEFAULT = 0;
    }

    public BannerView(Activity context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        // The inner row carries the padding (16dp left, 5dp top and bottom, 8dp right) and the
        // press effect. The frame itself only hosts it and paints the background.
        LinearLayout container = ContextUtils.newLinearLayout(context, LinearLayout.HORIZONTAL);
        container.setPadding(AndroidUtilities.dp(16f), AndroidUtilities.dp(5f), AndroidUtilities.dp(8f), AndroidUtilities.dp(5f));
        PressEffects.addScaleEffect(container, 0.025f, 1.4f);
        addView(container, LayoutParamsFactory.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.FILL));

        Drawable background = webviewBackground();
        ColorPair backgroundPair = bannerColor();
        // The drawable is set directly and is also handed to bindBackground. Here backgroundPair
        // goes in the fourth argument, while the badge at the later call passes its pair in the
        // third.
        setBackground(background);
        ThemeUtils.bindBackground(this, background, null, backgroundPair, resourcesProvider);

        LinearLayout titleContainer = ContextUtils.newLinearLayout(context, LinearLayout.VERTICAL);
        // Weight 1 lets the text column take whatever width the photo or close button leaves over.
        container.addView(titleContainer, LayoutParamsFactory.createLinear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, Gravity.LEFT));

        LinearLayout textTitle = new LinearLayout(context);
        textTitle.setOrientation(LinearLayout.HORIZONTAL);
        // A horizontal sub-row, so the badge sits right after the title text instead of below it.
        titleContainer.addView(textTitle, LayoutParamsFactory.createLinearMargins(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, Gravity.TOP | Gravity.LEFT, 0, 0, 0, 0));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        int titleTextColor = titleTextColor();
        ThemeUtils.setTextColor(titleView, titleTextColor, resourcesProvider);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        textTitle.addView(titleView, LayoutParamsFactory.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0f, Gravity.CENTER_VERTICAL));
        // Emoji loading is registered for the title, subtitle and link views, which are the three
        // that receive Emoji.replaceEmoji output in bind.
        NotificationCenter.listenEmojiLoading(titleView);

        badgeView = new TextView(context);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        int badgeTextColor = badgeTextColor();
        ThemeUtils.setTextColor(badgeView, badgeTextColor, resourcesProvider);
        PressEffects.addScaleEffect(badgeView, 0.1f, 1.5f);
        badgeView.setPadding(AndroidUtilities.dp(6.33f), 0, AndroidUtilities.dp(6.33f), 0);
        Drawable badgeBackground = badgeDrawable();
        ColorPair badgePair = badgeColor();
        badgeView.setBackground(badgeBackground);
        ThemeUtils.bindBackground(badgeView, badgeBackground, badgePair, null, resourcesProvider);
        // The badge text is set once here. bind measures this same text to reserve its width in
        // the title limit.
        badgeView.setText(LocaleController.getString(2131753155, null));
        // Fixed 17dp height, with 5dp left and 1dp top margins next to the title.
        textTitle.addView(badgeView, LayoutParamsFactory.createLinearMargins(ViewGroup.LayoutParams.WRAP_CONTENT, 17, 0f, Gravity.CENTER_VERTICAL | Gravity.LEFT, 5, 1, 0, 0));

        subtitleView = new TextView(context);
        // Same size, colour and bold typeface as titleView, so a moved channel title matches the
        // first line.
        subtitleView.setVisibility(View.GONE);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        ThemeUtils.setTextColor(subtitleView, titleTextColor, resourcesProvider);
        subtitleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleContainer.addView(subtitleView, LayoutParamsFactory.createLinearMarginsSized(0f, 0f, 0f, 2f, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NotificationCenter.listenEmojiLoading(subtitleView);

        linkView = new LinkTextView(context, null);
        linkView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int linkTextColor = linkTextColor();
        // Link spans use the Theme.Uc colour key, while plain text uses linkTextColor().
        ThemeUtils.setLinkTextColor(linkView, Theme.Uc, resourcesProvider);
        ThemeUtils.setTextColor(linkView, linkTextColor, resourcesProvider);
        titleContainer.addView(linkView, LayoutParamsFactory.createLinearMarginsSized(0f, 0f, 0f, 0f, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NotificationCenter.listenEmojiLoading(linkView);

        photoView = new NftImageView(context);
        photoView.setRoundRadius(AndroidUtilities.dp(4));
        photoView.setVisibility(View.GONE);
        // 48x48dp, pinned top-right with a 10dp left margin.
        container.addView(photoView, LayoutParamsFactory.createMargins(48, 48, Gravity.RIGHT | Gravity.TOP, 10, 0, 2, 2));

        closeButton = new ImageView(context);
        int closeBackgroundColor = Theme.w0(Theme.W5, resourcesProvider);
        // Pressed-state selector built from the W5 colour at 20% alpha.
        Drawable closeBackground = Theme.createSelectorDrawable(Theme.multAlpha(0.2f, closeBackgroundColor), 5, ~0);
        closeButton.setBackground(closeBackground);
        PressEffects.addPressEffect(closeButton);
        closeButton.setImageResource(R.drawable.msg_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        int closeIconColor = Theme.Re;
        ThemeUtils.setImageColor(closeButton, closeIconColor, resourcesProvider, PorterDuff.Mode.SRC_IN);
        // This placeholder listener is replaced in bind by one that runs closeAd.
        closeButton.setOnClickListener(new IndexedClickListener(3));
        closeButton.setVisibility(View.GONE);
        container.addView(closeButton, LayoutParamsFactory.createMargins(32, 32, Gravity.RIGHT | Gravity.TOP, 10, 3, 0, 2));
    }

    /**
     * Returns the same pair as badgeColor: Theme.Ci at 10% alpha.
     */
    private ColorPair bannerColor() {
        return ThemeUtils.keyWithAlpha(0.1f, Theme.Ci);
    }

    private ColorPair badgeColor() {
        return ThemeUtils.keyWithAlpha(0.1f, Theme.Ci);
    }

    /**
     * Resolves Theme.Ci through resourcesProvider once, at construction, and scales its alpha by
     * 0.1 for the selector colour.
     */
    private Drawable webviewBackground() {
        int accentColor = Theme.Ci;
        return Theme.createSelectorDrawable(Theme.multAlpha(0.1f, Theme.getColor(accentColor, resourcesProvider)), 0, 0);
    }

    private int linkTextColor() {
        return Theme.G6;
    }

    private int titleTextColor() {
        return Theme.G6;
    }

    private int badgeTextColor() {
        return Theme.Ci;
    }

    /**
     * 9dp rounded rectangle filled with the same 10%-alpha Theme.Ci colour as the banner.
     */
    private Drawable badgeDrawable() {
        int accentColor = Theme.Ci;
        return Theme.createRoundRectDrawable(AndroidUtilities.dp(9), Theme.multAlpha(0.1f, Theme.getColor(accentColor, resourcesProvider)));
    }

    /**
     * Fills the views from chatRef and replaces all listeners, so it can be called again on the
     * same view. A null chatRef returns at once and leaves the earlier content, visibility and
     * listeners in place.
     */
    public final void bind(ChatFragment fragment, MessageObject chatRef, SponsoredBannerAction openChannel, SponsoredBannerAction closeAd) {
        if (chatRef == null) {
            return;
        }

        // Each text gets emoji replacement with the font metrics of the view that will show it: Q0
        // for titleView, v_2 for linkView.
        CharSequence channelTitle = Emoji.replaceEmoji(chatRef.Q0, titleView.getPaint().getFontMetricsInt(), false, null, 0);
        CharSequence adTitle = Emoji.replaceEmoji(chatRef.v_2, linkView.getPaint().getFontMetricsInt(), false, null, 0);
        String link = chatRef.R0;
        boolean photoVisible = false;
        // Image priority: Y0 (its document, else its photo), then T0. With neither, the photo is
        // hidden and the close button is shown.
        if (chatRef.Y0 != null) {
            photoVisible = true;
            photoView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            if (chatRef.Y0.document != null) {
                // The closest thumb to size 48 from the document is passed with the document
                // location to setImage.
                TLRPC.PhotoSize photoSize = FileLoader.getClosestPhotoSizeWithSize(chatRef.Y0.document.thumbs, 48, false, null, false);
                photoView.setImage(0, 0L, null, "48_48", "48_48", null, ImageLocation.getForDocument(chatRef.Y0.document), ImageLocation.c(photoSize, chatRef.Y0.document));
            } else if (chatRef.Y0.photo != null) {
                // Two sizes are looked up from the same list. The second lookup receives the first
                // result, and each is wrapped with ImageLocation.i.
                TLRPC.PhotoSize photoSize0 = FileLoader.getClosestPhotoSizeWithSize(chatRef.Y0.photo.sizes, 48, true, null, true);
                TLRPC.PhotoSize photoSize1 = FileLoader.getClosestPhotoSizeWithSize(chatRef.Y0.photo.sizes, 48, true, photoSize0, false);
                photoView.setImage(0, 0L, null, "48_48", "48_48", null, ImageLocation.i(photoSize0, chatRef.Y0.photo), ImageLocation.i(photoSize1, chatRef.Y0.photo));
            }
        } else {
            if (chatRef.T0 != null) {
                TLRPC.PhotoSize photoSize = FileLoader.getClosestPhotoSizeWithSize(chatRef.T0.sizes, 48, true, null, true);
                TLRPC.PhotoSize photoSize0 = FileLoader.getClosestPhotoSizeWithSize(chatRef.T0.sizes, 48, true, photoSize, false);
                photoView.setImage(0, 0L, null, "48_48", "48_48", null, ImageLocation.i(photoSize, chatRef.T0), ImageLocation.i(photoSize0, chatRef.T0));
                photoView.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.GONE);
                photoVisible = true;
            } else {
                photoView.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
            }
        }

        // The span is set before anything is appended and is SPAN_EXCLUSIVE_EXCLUSIVE, so the tint
        // covers only the label and not the appended channel title.
        SpannableStringBuilder adTitleBuilder = new SpannableStringBuilder(LocaleController.getString(2131745191, null));
        adTitleBuilder.setSpan(new TintedSpan(Theme.Ci, resourcesProvider), 0, adTitleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        adTitleBuilder.append(" \u2009");
        adTitleBuilder.append(channelTitle);

        // When the label and channel title don't fit on one line, the channel title moves to its own line
        float titleLimit = AndroidUtilities.displaySize.x - AndroidUtilities.dp(44.660004f) - badgeView.getPaint().measureText(badgeView.getText().toString()) - AndroidUtilities.dp(32f) - AndroidUtilities.dp(photoVisible ? 58 : 0);
        if (titleView.getPaint().measureText(adTitleBuilder.toString()) > titleLimit) {
            // A fresh builder drops the appended channel title and keeps only the tinted label.
            adTitleBuilder = new SpannableStringBuilder(LocaleController.getString(2131745191, null));
            adTitleBuilder.setSpan(new TintedSpan(Theme.Ci, resourcesProvider), 0, adTitleBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(channelTitle);
        } else {
            // Hiding here clears a subtitle left visible by an earlier bind that had a long title.
            subtitleView.setVisibility(View.GONE);
        }

        titleView.setText(adTitleBuilder);
        linkView.setText(adTitle);
        // Link presses, badge taps (code 14), taps on the whole banner (with link R0 and mode 1)
        // and close taps (code 15) each get their own handler.
        linkView.setOnLinkPressListener(new SnapRunnable(this, fragment, chatRef));
        badgeView.setOnClickListener(new ActionListener(openChannel, 14));
        setOnClickListener(new ViewClickHandler(this, fragment, chatRef, link, 1));
        closeButton.setOnClickListener(new ActionListener(closeAd, 15));
    }
}
