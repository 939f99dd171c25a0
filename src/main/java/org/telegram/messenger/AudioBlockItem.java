/*
 * Reads a song's title and performer from the layout's document once, when built, and draws them
 * beside an accent-coloured circle inside a 52 dp block that fills the width left by its padding.
 * Theme colours are looked up on each draw.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

/** A song of the message: a round play mark with its title and performer. */
public class AudioBlockItem extends BlockItem {
    public final TL_iv.pageBlockAudio block;
    private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint title = new TextPaint(Paint.ANTI_ALIAS_FLAG), sub = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String titleText = "", performer = "";

    public AudioBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockAudio block) {
        super(owner, padding, maxWidth);
        this.block = block;
        TLRPC.Document doc = owner.findDocument(block.audio_id);
        if (doc != null) {
            // Every audio attribute overwrites the strings, so the last one wins; null fields
            // become empty.
            for (TLRPC.DocumentAttribute a : doc.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeAudio) {
                    TLRPC.TL_documentAttributeAudio audio = (TLRPC.TL_documentAttributeAudio) a;
                    titleText = audio.title != null ? audio.title : "";
                    performer = audio.performer != null ? audio.performer : "";
                }
            }
            // An empty title falls back to the file name; with no document, both lines stay empty.
            if (TextUtils.isEmpty(titleText)) {
                titleText = doc.file_name != null ? doc.file_name : "";
            }
        }
        title.setTypeface(AndroidUtilities.getBoldTypeface());
        title.setTextSize(AndroidUtilities.dp(15));
        sub.setTextSize(AndroidUtilities.dp(13));
    }

    @Override
    protected int getContentHeight() {
        return AndroidUtilities.dp(52);
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        // The circle is centred 24 dp in and 26 dp down with a 22 dp radius, so it fits the 52 dp
        // content; the text starts 56 dp in.
        float cx = padding.left + AndroidUtilities.dp(24), cy = padding.top + AndroidUtilities.dp(26);
        circle.setColor(Theme.getColor(Theme.key_accent, owner.resourceTheme));
        canvas.drawCircle(cx, cy, AndroidUtilities.dp(22), circle);
        float x = padding.left + AndroidUtilities.dp(56);
        int w = innerWidth() - AndroidUtilities.dp(56);
        title.setColor(Theme.getColor(Theme.key_primaryText, owner.resourceTheme));
        sub.setColor(Theme.getColor(Theme.key_secondaryText, owner.resourceTheme));
        // Each line is ellipsized to the width left after the 56 dp column. This draw replaces the
        // base one, so no list marker is painted.
        canvas.drawText(TextUtils.ellipsize(titleText, title, w, TextUtils.TruncateAt.END).toString(), x, padding.top + AndroidUtilities.dp(22), title);
        canvas.drawText(TextUtils.ellipsize(performer, sub, w, TextUtils.TruncateAt.END).toString(), x, padding.top + AndroidUtilities.dp(42), sub);
    }
}
