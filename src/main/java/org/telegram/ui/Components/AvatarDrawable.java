/*
 * Draws a colored circle with up to two initial letters, centered in the drawable's bounds.
 * setInfo picks one of seven fixed colors from the id and takes the first code point of each of
 * two names. It then asks for a redraw. draw reads that stored color and text, so setInfo can be
 * called at any time to change what the next frame shows. Alpha is stored and applied to both
 * paints at draw time.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Placeholder avatar: a colored circle with the initials of a user or a chat. */
public class AvatarDrawable extends Drawable {
    /**
     * Seven ARGB colors; the id chooses one by remainder, so equal ids always get the same color.
     */
    private static final int[] COLORS = {0xffe56555, 0xfff28c48, 0xff8e85ee, 0xff76c84d, 0xff5fbed5, 0xff549cdd, 0xfff2749a};

    public final ThemeResourcesProvider resourcesProvider;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Empty until setInfo finds a name; draw skips the text when it is empty.
     */
    private String initials = "";
    /**
     * Kept here rather than on the paints, because draw sets both paints from it on every frame.
     */
    private int alpha = 255;

    public AvatarDrawable(ThemeResourcesProvider resourcesProvider) {
        this.resourcesProvider = resourcesProvider;
        textPaint.setColor(0xffffffff);
        textPaint.setTypeface(AndroidUtilities.getBoldTypeface());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Until setInfo runs, the circle uses the first color.
        circlePaint.setColor(COLORS[0]);
    }

    public AvatarDrawable(TLRPC.Chat chat) {
        // Both convenience constructors pass no theme provider and then fill color and letters at
        // once.
        this((ThemeResourcesProvider) null);
        setInfo(chat);
    }

    public AvatarDrawable(int account, TLRPC.User user) {
        this((ThemeResourcesProvider) null);
        setInfo(user);
    }

    /** Takes the color and the initials from a user or a chat; anything else leaves the first color and no letters. */
    public void setInfo(Object userOrChat) {
        long id = 0;
        String first = null;
        String second = null;
        if (userOrChat instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) userOrChat;
            id = user.id;
            first = user.first_name;
            second = user.last_name;
        } else if (userOrChat instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) userOrChat;
            id = chat.id;
            // A chat title is split at its first space. For example "Team Alpha Beta" gives "Team"
            // and "Alpha Beta", so the initials are "TA". A title with no space gives one letter,
            // and a null title gives none.
            String title = chat.title != null ? chat.title.trim() : "";
            int space = title.indexOf(' ');
            first = space > 0 ? title.substring(0, space) : title;
            second = space > 0 ? title.substring(space + 1).trim() : null;
        }
        // Anything that is neither a user nor a chat arrives here with id 0 and no names, giving
        // the first color and no letters.
        setInfo(id, first, second, null);
    }

    /** The color of the id and the initials of the two names. */
    public void setInfo(long id, String first, String second, Object extra) {
        // Example: id 10 gives 10 % 7 = 3, so the fourth color is used.
        circlePaint.setColor(COLORS[(int) (Math.abs(id) % COLORS.length)]);
        StringBuilder letters = new StringBuilder();
        if (!TextUtils.isEmpty(first)) {
            // codePointAt keeps a character outside the basic plane (two chars) whole instead of
            // cutting it in half.
            letters.appendCodePoint(first.codePointAt(0));
        }
        if (!TextUtils.isEmpty(second)) {
            letters.appendCodePoint(second.codePointAt(0));
        }
        // Uppercased in the default locale.
        initials = letters.toString().toUpperCase();
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // The circle fits the shorter side, so a non-square bounds still gives a round avatar.
        float size = Math.min(bounds.width(), bounds.height());
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), size / 2f, circlePaint);
        if (!initials.isEmpty()) {
            // Text is 40% of the circle's diameter; a 100 px avatar gets 40 px letters.
            textPaint.setTextSize(size * 0.4f);
            // ascent is negative, so subtracting (descent + ascent) / 2 moves the baseline down by
            // half the glyph height, centering the letters vertically on the circle.
            canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only stored; it takes effect on the next draw.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the circle; the letters keep their white paint.
        circlePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        // Intrinsic size is a 50 dp square.
        return AndroidUtilities.dp(50);
    }

    @Override
    public int getIntrinsicHeight() {
        return AndroidUtilities.dp(50);
    }
}
