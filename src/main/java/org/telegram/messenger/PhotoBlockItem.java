/*
 * Lays out a photo block at the full inner width, taking its height from the photo's aspect ratio,
 * and places the photo in its single media slot.
 */
package org.telegram.messenger;

import android.graphics.Rect;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** A photo of the message, as wide as the content. */
public class PhotoBlockItem extends MediaBlockItem {
    public final TL_iv.pageBlockPhoto block;

    public PhotoBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockPhoto block, boolean first) {
        super(owner, padding, maxWidth, first, 1);
        this.block = block;
        TLRPC.Photo photo = owner.findPhoto(block.photo_id);
        // Width over aspect ratio, capped at 400dp; a 600px inner width with ratio 2 gives 300px.
        contentHeight = (int) Math.min(innerWidth() / ratio(photo), AndroidUtilities.dp(400));
        places[0].set(padding.left, padding.top, padding.left + innerWidth(), padding.top + contentHeight);
        setMedia(0, photo, null);
    }
}
