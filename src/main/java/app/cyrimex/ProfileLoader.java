/*
 * Draws the card row for map and embed blocks inside MediaRowView's frame. Height depends on the
 * block: a map keeps its aspect ratio up to 320dp, or takes 160dp when it has no size, and any
 * other block takes 64dp. drawContent paints a pin with the coordinates for a map, or the link's
 * host and full address for an embed.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import java.util.Locale;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The card row of a map (a pin and its coordinates) or of an embedded page (its link). */
public final class ProfileLoader extends MediaRowView {
    public final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProfileLoader(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }

    /**
     * This untyped bind lets CardRows pass object2 as it is; the cast here means object2 must be
     * an InstantPageActivity.
     */
    public void bind(PageItem item, Object delegate) {
        bind(item, (InstantPageActivity) delegate);
    }

    @Override
    public int contentHeight(int width) {
        if (item != null && item.block instanceof TL_iv.pageBlockMap) {
            TL_iv.pageBlockMap map = (TL_iv.pageBlockMap) item.block;
            // Example: a 400 by 300 map in a 1080px row gives 1080 * 300 / 400 = 810, which is
            // then capped at dp(320).
            return map.w > 0 && map.h > 0 ? Math.min(AndroidUtilities.dp(320), width * map.h / map.w) : AndroidUtilities.dp(160);
        }
        return AndroidUtilities.dp(64);
    }

    @Override
    public void drawContent(Canvas canvas, RectF area) {
        if (item != null && item.block instanceof TL_iv.pageBlockMap) {
            TLRPC.GeoPoint geo = ((TL_iv.pageBlockMap) item.block).geo;
            pinPaint.setColor(Theme.getColor(Theme.key_accent, resourcesProvider));
            float cx = area.centerX(), cy = area.centerY() - AndroidUtilities.dp(16);
            canvas.drawCircle(cx, cy, AndroidUtilities.dp(10), pinPaint);
            canvas.drawRect(cx - AndroidUtilities.dp(1.5f), cy, cx + AndroidUtilities.dp(1.5f), cy + AndroidUtilities.dp(18), pinPaint);
            // Coordinates show only for a TL_geoPoint, with five decimals and Locale.US so the
            // decimal mark is a dot; any other geo point shows an empty string.
            String coordinates = geo instanceof TLRPC.TL_geoPoint ? String.format(Locale.US, "%.5f, %.5f", geo.lat, geo._long) : "";
            RectF below = new RectF(area.left, cy + AndroidUtilities.dp(10), area.right, area.bottom);
            drawTexts(canvas, below, area.left + AndroidUtilities.dp(12), coordinates, "");
        } else if (item != null && item.block instanceof TL_iv.pageBlockEmbed) {
            String url = ((TL_iv.pageBlockEmbed) item.block).url;
            String host = url != null ? Uri.parse(url).getHost() : null;
            drawTexts(canvas, area, area.left + AndroidUtilities.dp(12), host != null ? host : "", url);
        }
    }
}
