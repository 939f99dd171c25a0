package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

import app.shadow.ShapeOutlineProvider;

/**
 * A round timer button (h1 pixels across, ShapeOutlineProvider kind 4). Turning it on starts a
 * countdown of u0 ms from r0: s0 is the running duration (0 when off), t0 marks a change being
 * animated, w() refreshes the shown remaining time. v0 locks it. e is the account, i0_3 the object
 * the timer belongs to (sent with notification 155).
 */
public class TimerButton extends View {
    public final BaseFragment h;
    public final int e;
    public Object i0_3;
    public int h1;
    public boolean v0;
    public boolean t0;
    public long u0 = 24 * 60 * 60 * 1000L;
    public long s0;
    public long r0;
    public String label = "";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public TimerButton(Context context, BaseFragment fragment, int account, Object owner) {
        super(context);
        this.h = fragment;
        this.e = account;
        this.i0_3 = owner;
        this.h1 = AndroidUtilities.dp(32);
        setOutlineProvider(new ShapeOutlineProvider(this, 4));
        setClipToOutline(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Milliseconds left of the countdown, 0 when off or over. */
    public long remaining() {
        return s0 <= 0 ? 0 : Math.max(0, s0 - (System.currentTimeMillis() - r0));
    }

    /** Refreshes the label from the remaining time. */
    public void w() {
        long left = remaining();
        if (left <= 0) {
            label = "";
        } else if (left >= 3600_000L) {
            label = (left / 3600_000L) + "ч";
        } else {
            label = Math.max(1, left / 60_000L) + "м";
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(h1, h1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = AndroidUtilities.dp(2);
        arc.set(stroke, stroke, h1 - stroke, h1 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0x33FFFFFF);
        canvas.drawOval(arc, paint);
        long left = remaining();
        if (left > 0 && u0 > 0) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawArc(arc, -90, 360f * left / u0, false, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(AndroidUtilities.dp(10));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, h1 / 2f, h1 / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
            postInvalidateDelayed(1000);
        }
        t0 = false;
    }
}
