package app.dispatch;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

/**
 * Frame around a screen's main content. Kind 3 holds the title field of the community editor: a
 * tap anywhere on it focuses the field. Kind 28 is the wallet home's card area.
 */
public final class HomeContainer extends FrameLayout {
    public final int kind;
    public final Object owner;
    public View editor;

    public HomeContainer(int kind, Context context, Object owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
    }

    public HomeContainer(int kind, Context context, boolean owner) {
        this(kind, context, (Object) owner);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (kind == 3 && editor != null && event.getAction() == MotionEvent.ACTION_UP) {
            editor.requestFocus();
            AndroidUtilities.showKeyboard(editor);
            return true;
        }
        return kind == 3 || super.onTouchEvent(event);
    }
}
