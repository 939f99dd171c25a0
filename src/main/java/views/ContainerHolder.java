package views;

import android.content.Context;
import android.view.View;

/** An empty view in a form screen whose pre-draw step scales the screen's pinned header. */
public final class ContainerHolder extends View {
    public final Object screen;

    public ContainerHolder(Object screen, Context context) {
        super(context);
        this.screen = screen;
    }
}
