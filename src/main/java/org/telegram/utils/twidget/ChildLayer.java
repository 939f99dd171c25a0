package org.telegram.utils.twidget;

/**
 * One layer of a frame: its recorded surface, the four corner positions ("l") and eight transform
 * values ("q") it is placed with, start and duration of its transition ("ts", "td"), whether the
 * transition repeats ("tr"), and crop quads of 8 values each ("k").
 */
public final class ChildLayer {
    public final PathData geometry;
    public final float[] positions;
    public final float[] transform;
    public final double transitionStart;
    public final double transitionDuration;
    public final boolean repeat;
    public final float[] crop;

    public ChildLayer(PathData geometry, float[] positions, float[] transform, double transitionStart, double transitionDuration, boolean repeat, float[] crop) {
        this.geometry = geometry;
        this.positions = positions;
        this.transform = transform;
        this.transitionStart = transitionStart;
        this.transitionDuration = transitionDuration;
        this.repeat = repeat;
        this.crop = crop;
    }
}
