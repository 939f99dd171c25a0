/*
 * Collects an aspect ratio for each collage item, using 1 for anything that is neither a photo nor
 * a video, and has layoutGroupedMedia arrange them. The resulting grid positions are turned into
 * pixel rectangles in places: widths are in thousandths of the inner width, heights in fractions
 * of a group height. Row tops are prefix sums of row heights, a cursor per row advances as items
 * are placed, and contentHeight ends as the lowest bottom edge.
 */
package org.telegram.messenger;

import android.graphics.Rect;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** Photos and videos laid out together in rows, as grouped media are. */
public class CollageBlockItem extends MediaBlockItem {
    public final TL_iv.pageBlockCollage block;

    public CollageBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockCollage block, boolean first) {
        super(owner, padding, maxWidth, first, block.items.size());
        this.block = block;
        int n = block.items.size();
        float[] ratios = new float[n];
        for (int i = 0; i < n; i++) {
            TL_iv.PageBlock item = block.items.get(i);
            if (item instanceof TL_iv.pageBlockPhoto) {
                TLRPC.Photo photo = owner.findPhoto(((TL_iv.pageBlockPhoto) item).photo_id);
                ratios[i] = ratio(photo);
                setMedia(i, photo, null);
            } else if (item instanceof TL_iv.pageBlockVideo) {
                TLRPC.Document video = owner.findDocument(((TL_iv.pageBlockVideo) item).video_id);
                ratios[i] = ratio(video);
                setMedia(i, null, video);
            } else {
                ratios[i] = 1f;
            }
        }
        MediaPosition[] pos = RichMessageLayout.layoutGroupedMedia(ratios);
        // A full row is 1000 units; with innerWidth 500, one unit is 0.5px, so an item 500 units
        // wide gets 250px.
        float unit = innerWidth() / 1000f, gap = AndroidUtilities.dp(2);
        // The whole group is 0.814 times as tall as it is wide; position heights are fractions of
        // this.
        float groupHeight = innerWidth() * 814f / 1000f;
        float[] rowTop = new float[n + 1];
        float[] rowHeight = new float[n + 1];
        for (MediaPosition p : pos) {
            // An item spanning several rows counts its height divided by its row count, and only
            // toward its first row; a row's height is the largest such share.
            rowHeight[p.minY] = Math.max(rowHeight[p.minY], p.height * groupHeight / (p.maxY - p.minY + 1));
        }
        for (int r = 1; r <= n; r++) {
            // Row r's top is the sum of the heights of all rows above it.
            rowTop[r] = rowTop[r - 1] + rowHeight[r - 1];
        }
        float[] rowLeft = new float[n + 1];
        for (int i = 0; i < n; i++) {
            MediaPosition p = pos[i];
            float left = padding.left + rowLeft[p.minY];
            float top = padding.top + rowTop[p.minY];
            float h = p.height * groupHeight;
            // Subtracting the gap on the right and bottom of each rectangle leaves 2dp between
            // neighbours.
            places[i].set(left, top, left + p.width * unit - gap, top + h - gap);
            // The cursor of every row the item covers moves past it, so later items in those rows
            // start to its right; items are placed in array order.
            for (int r = p.minY; r <= p.maxY; r++) {
                rowLeft[r] += p.width * unit;
            }
            // Measured from padding.top, so contentHeight excludes the top padding.
            contentHeight = (int) Math.max(contentHeight, top + h - padding.top);
        }
    }
}
