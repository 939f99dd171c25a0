package app.media;

import android.content.Context;
import android.view.View;

/** A view that takes part in a transition and is removed when it ends. */
public class TransitionSource extends View {

    public TransitionSource(Context context) {
        super(context);
    }
}
