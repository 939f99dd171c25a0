package app.telemetry;

import android.graphics.Canvas;

import app.paint.PaintValue;

/**
 * One layer of a glass background's shadow, drawn over the snapshot of what lies beneath.
 */
public abstract class Particle2 {
    public abstract void draw(Canvas canvas, PaintValue layer);
}
