/*
 * Holds one immutable frame of a widget: its path geometry, child layers, opacity, size and
 * transform flags. `isValid` checks that the frame's own geometry and all its child geometries are
 * still valid.
 */
package org.telegram.utils.twidget;

public final class WidgetGeometry {
    public final PathData geometry;
    public final ChildLayer[] segments;
    public final double opacity;
    public final int width;
    public final int height;

    public WidgetGeometry(
        PathData geometry, ChildLayer[] segments, double opacity, int width, int height, float x, float y,
        int mirrorModeX, int mirrorModeY, int rotation, StyledTextLayouts frame, boolean clip, boolean inactive) {
        this.transform = frame;
        this.mirrorX = clip;
        this.mirrorY = inactive;
        this.geometry = geometry;
        this.segments = segments;
        this.opacity = opacity;
        this.width = width;
        this.height = height;
        // Taken once at construction, so later changes to the geometry's display list are not
        // reflected.
        this.ready = geometry.hasDisplayList();
    }

    /**
     * With no segments, the result depends only on the frame's own geometry.
     */
    public final boolean isValid() {
        if (!geometry.isValid()) {
            return false;
        }
        for (ChildLayer segment : segments) {
            if (!segment.geometry.isValid()) {
                return false;
            }
        }
        return true;
    }

    public final StyledTextLayouts transform;
    public final boolean mirrorX;
    public final boolean mirrorY;
    // The frame carries a recorded drawing.
    public final boolean ready;
}
