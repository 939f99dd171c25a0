/*
 * Draws an audio block's row inside the card that MediaRowView paints: a fixed-height strip with
 * an accent play circle on the left and two text lines beside it. The lines come from the current
 * MediaItem's audio or document attributes, fall back to a file name, and while the item uploads
 * the second line shows a percentage.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The row of an audio block: a play mark, its title and performer, and the upload progress. */
public final class MediaPlayerCell extends MediaRowView {
    public final Path playPath = new Path();
    public final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Copy of the media's progress used for the percentage text, refreshed only when
     * updateProgress is called.
     */
    public float shownProgress;

    public MediaPlayerCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    public void updateProgress(boolean animated) {
        MediaItem m = media();
        shownProgress = m != null ? m.progress : 0;
        invalidate();
    }

    @Override
    public int contentHeight(int width) {
        // The width is ignored, so every audio row has the same 64 dp content strip.
        return AndroidUtilities.dp(64);
    }

    @Override
    public void drawContent(Canvas canvas, RectF area) {
        float cx = area.left + AndroidUtilities.dp(34), cy = area.centerY(), r = AndroidUtilities.dp(20);
        iconPaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        canvas.drawCircle(cx, cy, r, iconPaint);
        playPath.reset();
        // The triangle reaches r/3 left of centre and r/2 right of it, and r/2 above and below, so
        // with r of 20 dp it is about 17 dp wide and 20 dp tall, pointing right.
        playPath.moveTo(cx - r / 3, cy - r / 2);
        playPath.lineTo(cx + r / 2, cy);
        playPath.lineTo(cx - r / 3, cy + r / 2);
        playPath.close();
        iconPaint.setColor(0xffffffff);
        canvas.drawPath(playPath, iconPaint);
        MediaItem m = media();
        String title = fileName(item != null ? item.block : null, m), performer = "";
        // The audio document is preferred over the generic one; with neither, the title stays the
        // file name and the performer stays empty.
        TLRPC.Document doc = m != null ? (m.audio != null ? m.audio : m.document) : null;
        if (doc != null) {
            for (TLRPC.DocumentAttribute a : doc.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeAudio) {
                    TLRPC.TL_documentAttributeAudio audio = (TLRPC.TL_documentAttributeAudio) a;
                    // When several audio attributes are present, the last one with a non-null
                    // value wins.
                    if (audio.title != null) title = audio.title;
                    if (audio.performer != null) performer = audio.performer;
                }
            }
        }
        // State 1 means uploading: a progress of 0.42 then shows "42%" in place of the performer.
        drawTexts(canvas, area, area.left + AndroidUtilities.dp(66), title, m != null && m.state == 1 ? Math.round(shownProgress * 100) + "%" : performer);
    }
}
