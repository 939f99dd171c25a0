package org.telegram.utils.twidget;

/** Content kept for a layer id between frames: its surface and the content version it shows. */
public final class AppState {
    public final PathData surface;
    public final int version;

    public AppState(PathData surface, int version) {
        this.surface = surface;
        this.version = version;
    }
}
