/*
 * Animation update callback that applies each reported value to an AnimatedTile. Mode 0 scales the
 * tile's view equally on both axes, any other mode keeps the value as the tile's offset, and the
 * velocity is never used.
 */
package org.telegram.ui.Wallet;

public final class ScaleUpdateListener implements q1.d {
    public final int mode;
    public final AnimatedTile tile;

    public ScaleUpdateListener(AnimatedTile tile, int mode) {
        this.mode = mode;
        this.tile = tile;
    }

    @Override
    public final void a(q1.f_2 animation, float value, float velocity) {
        switch (mode) {
            case 0: {
                this.tile.view.setScaleX(value);
                this.tile.view.setScaleY(value);
                break;
            }
            default: {
                // Stores the current value into tile.offset.
                this.tile.offset = value;
                break;
            }
        }
    }
}
