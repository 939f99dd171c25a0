package org.telegram.ui.Components;

import app.dispatch.OpPainter;

/**
 * Ties an animator to the selection painter of a tab row (AnimationUpdater kind 9): while the
 * row's layout animates, each frame selects the current tab again so the highlight follows it.
 */
public final class PainterHolder {
    /** The view that owns the painter. */
    public static class Owner {
        public final OpPainter painter;

        public Owner(OpPainter painter) {
            this.painter = painter;
        }
    }

    public final Owner owner;

    public PainterHolder(Owner owner) {
        this.owner = owner;
    }
}
