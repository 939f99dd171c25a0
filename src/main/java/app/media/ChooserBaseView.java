package app.media;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Base of a chooser page: a mode, the offset of its content top and the moving header parts. */
public abstract class ChooserBaseView extends FrameLayout {
    public int mode;
    public Selection selection;

    public ChooserBaseView(Context context) {
        super(context);
    }

    public abstract void setMode(int mode);

    public abstract float getTopOffset();

    public abstract void updateTranslations();

    /** The cell a long press previews. */
    public static class Selection {
        public View target;
    }
}
