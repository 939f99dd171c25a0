package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** Paints the strip behind the navigation bar (bottomInset pixels tall) at its bottom. */
public class ProfileLoadCallback extends View {
    public int bottomInset;
    private final Paint paint = new Paint();

    public ProfileLoadCallback(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Theme.getColor(Theme.key_windowBackground));
        canvas.drawRect(0, getHeight() - bottomInset, getWidth(), getHeight(), paint);
    }
}
