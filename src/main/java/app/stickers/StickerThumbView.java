package app.stickers;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;

/**
 * A sticker in a grid: its image and, when asked, the emoji it stands for in the corner. kind 0 is
 * the plain grid cell; withEmojiHint draws the emoji even for stickers without one given.
 */
public class StickerThumbView extends FrameLayout {
    /** The sticker's image; the layer number tells the image loader which screen layer it is on. */
    public static class StickerImageView extends NftImageView {
        public int layerNum;

        public StickerImageView(Context context) {
            super(context);
        }

        public void setLayerNum(int layerNum) {
            this.layerNum = layerNum;
        }
    }

    public final int kind;
    public final ThemeResourcesProvider resourcesProvider;
    public final boolean withEmojiHint;
    public final StickerImageView imageView;
    public final TextView emojiView;
    public TLRPC.Document sticker;
    public Object parentObject;
    public Object stickerSet;
    public String emoji;

    public StickerThumbView(int kind, Context context, ThemeResourcesProvider resourcesProvider, boolean withEmojiHint) {
        super(context);
        this.kind = kind;
        this.resourcesProvider = resourcesProvider;
        this.withEmojiHint = withEmojiHint;
        imageView = new StickerImageView(context);
        addView(imageView, new LayoutParams(AndroidUtilities.dp(66), AndroidUtilities.dp(66), Gravity.CENTER));
        emojiView = new TextView(context);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        emojiView.setVisibility(GONE);
        addView(emojiView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        setFocusable(true);
    }

    public StickerImageView getImageView() {
        return imageView;
    }

    /**
     * Shows a sticker. parent is what the image loader keeps with it, set the sticker set it came
     * from, emoji the emoji shown when showEmoji.
     */
    public void setSticker(TLRPC.Document document, Object parent, Object set, String emoji, boolean showEmoji, boolean animated) {
        this.sticker = document;
        this.parentObject = parent;
        this.stickerSet = set;
        this.emoji = emoji;
        if (document != null) {
            // A grey square stands for the sticker until its image is on the device.
            imageView.setImage(ImageLocation.getForDocument(document), "66_66",
                    Theme.createRoundRectDrawable(AndroidUtilities.dp(12), Theme.getColor(Theme.key_placeholderIcon, resourcesProvider)), parent != null ? parent : set);
        } else {
            imageView.setImageDrawable(null);
        }
        boolean emojiShown = (showEmoji || withEmojiHint) && !TextUtils.isEmpty(emoji);
        emojiView.setText(emojiShown ? emoji : null);
        emojiView.setVisibility(emojiShown ? VISIBLE : GONE);
        setContentDescription(emoji);
        if (animated) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(150).start();
        }
    }

    public TLRPC.Document getSticker() {
        return sticker;
    }

    /** A square: as wide as a grid column, or 82dp where its width is free (a sticker in a chat). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : AndroidUtilities.dp(82);
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
    }
}
