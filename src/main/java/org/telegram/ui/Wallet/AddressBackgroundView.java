/*
 * Draws a dot pattern seeded by the address hash, so the same address gives the same dots on every
 * redraw and at every size.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Pattern behind the receive card: dots placed from the address, so every wallet looks its own. */
public final class AddressBackgroundView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int seed;

    public AddressBackgroundView(Context context, String address) {
        super(context);
        // A null address uses seed 0, so every view without an address shares one pattern.
        seed = address == null ? 0 : address.hashCode();
        paint.setColor(0x33FFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A new Random with the same seed on each draw replays the same sequence. Without it, the
        // dots would move on every invalidate.
        java.util.Random random = new java.util.Random(seed);
        float radius = AndroidUtilities.dp(2);
        for (int i = 0; i < 48; i++) {
            // Each dot takes three draws in this order: x, y, then a radius of 2, 4 or 6 dp.
            canvas.drawCircle(random.nextFloat() * getWidth(), random.nextFloat() * getHeight(), radius * (1 + random.nextInt(3)), paint);
        }
    }
}
