/*
 * Shows a widget through its controller. While attached it keeps the media shown in WidgetCache,
 * measures to the widget's height for the given width, draws the controller's current geometry,
 * and sends touches to the controller in dp units. forMessage sets controller and media after
 * construction and before the view is attached.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.telegram.utils.twidget.ChildLayer;
import org.telegram.utils.twidget.WidgetCache;
import org.telegram.utils.twidget.WidgetGeometry;
import org.telegram.utils.twidget.WidgetMessageMedia;
import org.telegram.utils.twidget.WidgetView;

/**
 * The widget surface as its controller sees it: the cell showing it ({@link #cell}) and the owner to
 * refresh ({@link #owner}). It runs the widget while attached, is as tall as the widget's frame,
 * draws the frame and hands touches to the widget.
 */
public class WidgetViewDelegate extends WidgetRenderer {
    public final WidgetCell cell;
    public final WidgetCell owner;
    public WidgetView controller;
    public WidgetMessageMedia media;

    public WidgetViewDelegate(Context context, WidgetCell cell, WidgetCell owner, InputHandler inputHandler) {
        super(context, inputHandler);
        this.cell = cell;
        this.owner = owner;
        // FrameLayout skips onDraw by default; without this call the widget geometry would never
        // be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with hide on detach. With no media set, neither cache call happens.
        if (media != null) {
            WidgetCache.show(media);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (media != null) {
            WidgetCache.hide(media);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (controller == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // Only the width spec is used. heightMeasureSpec is ignored, so a parent's height limit
        // does not clip the widget.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        controller.setWidth(width);
        setMeasuredDimension(width, WidgetCache.heightOf(media, width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no state, nothing is drawn. Otherwise the base geometry is drawn first, then the
        // segments in list order, so later layers cover earlier ones.
        WidgetGeometry frame = controller == null ? null : controller.currentState();
        if (frame != null) {
            frame.geometry.drawWithAlpha(canvas, 1f);
            for (ChildLayer layer : frame.segments) {
                layer.geometry.drawWithAlpha(canvas, 1f);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (controller == null) {
            return super.onTouchEvent(event);
        }
        // True for down, move and pointer events; only up or cancel clears it.
        interactive = event.getActionMasked() != MotionEvent.ACTION_UP && event.getActionMasked() != MotionEvent.ACTION_CANCEL;
        // Pixels become dp, e.g. x = 300 px at density 3 gives 100. The coordinates come from the
        // action's pointer, but the id passed is always pointer 0's.
        float density = getResources().getDisplayMetrics().density;
        int index = event.getActionIndex();
        controller.dispatchMotion(event.getActionMasked(), event.getX(index) / density, event.getY(index) / density, index,
                event.getActionMasked() == MotionEvent.ACTION_MOVE, true, event.getPointerId(0), 0);
        // Every event is consumed, so the surface keeps the whole gesture. The inherited JSON
        // input handler is not called on this path.
        return true;
    }
}
