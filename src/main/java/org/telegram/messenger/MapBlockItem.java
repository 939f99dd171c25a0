/*
 * Draws a map block without any map tiles: a faint rounded frame shaped by the block's size, a
 * round pin at the centre, and the coordinates along the bottom. The coordinates text is formatted
 * once in the constructor. getContentHeight drives both the frame's size and the layout height.
 * Lifting a finger opens the place through a geo: intent.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.content.Intent;
import android.view.MotionEvent;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;

import java.util.Locale;

/** A map place: a frame of the block's proportions with a pin and the coordinates; a tap opens it in a maps app. */
public class MapBlockItem extends BlockItem {
    public final TL_iv.pageBlockMap block;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final String coordinates;

    public MapBlockItem(RichMessageLayout owner, Rect padding, int maxWidth, TL_iv.pageBlockMap block) {
        super(owner, padding, maxWidth);
        this.block = block;
        // A block without geo shows 0.00000, 0.00000. onTouch checks geo on its own, so such a
        // block opens nothing.
        double lat = block.geo != null ? block.geo.lat : 0, lon = block.geo != null ? block.geo._long : 0;
        // Locale.US keeps the decimal point a dot whatever the device locale.
        coordinates = String.format(Locale.US, "%.5f, %.5f", lat, lon);
        paint.setTextSize(AndroidUtilities.dp(12));
    }

    @Override
    protected int getContentHeight() {
        // Example: a 400×300 block gives ratio 0.75; at an inner width of 600 that is 450, capped
        // at 300dp. A missing size uses 0.6.
        float r = block.w > 0 && block.h > 0 ? block.h / (float) block.w : 0.6f;
        return (int) Math.min(innerWidth() * r, AndroidUtilities.dp(300));
    }

    @Override
    protected int getContentWidth() {
        return innerWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        int text = Theme.getColor(Theme.key_secondaryText, owner.resourceTheme);
        rect.set(padding.left, padding.top, padding.left + innerWidth(), padding.top + getContentHeight());
        paint.setColor(Theme.multAlpha(0.1f, text));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(6), AndroidUtilities.dp(6), paint);
        paint.setColor(0xffe53935);
        // The pin is raised by its own radius above the frame's centre.
        canvas.drawCircle(rect.centerX(), rect.centerY() - AndroidUtilities.dp(8), AndroidUtilities.dp(8), paint);
        paint.setColor(text);
        canvas.drawText(coordinates, rect.centerX() - paint.measureText(coordinates) / 2, rect.bottom - AndroidUtilities.dp(10), paint);
    }

    @Override
    public boolean onTouch(MotionEvent ev) {
        // Acts only on finger lift, only while attached to a view whose context can start
        // activities, and only with a geo point.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && owner.attachedView != null && block.geo != null) {
            // The raw doubles and zoom are used, e.g. lat 55.75, long 37.61, zoom 15 gives
            // geo:55.75,37.61?z=15.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + block.geo.lat + "," + block.geo._long + "?z=" + block.zoom));
            // Needed because the view's context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                owner.attachedView.getContext().startActivity(intent);
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
        // Reports every event as handled, not only the lift.
        return true;
    }
}
