package org.telegram.utils.twidget;

import android.graphics.Paint;

import java.util.concurrent.ConcurrentHashMap;

/** The device-size paints of a widget's fonts by font id, as text layouts measure with them. */
public final class PaintRegistry {
    public final ConcurrentHashMap<Integer, Paint> paints;

    public PaintRegistry(ConcurrentHashMap<Integer, Paint> paints) {
        this.paints = paints;
    }
}
