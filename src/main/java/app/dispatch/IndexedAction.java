package app.dispatch;

import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_iv;

/**
 * Kind 21: the formula typed in the editor's math dialog; it replaces the source of the math block
 * being edited, or becomes a new math block when there is none.
 */
public final class IndexedAction implements ResultReceiver {
    public final int kind;
    public final app.cyrimex.EditorFragment fragment;
    public final TL_iv.pageBlockMath math;

    public IndexedAction(int kind, app.cyrimex.EditorFragment fragment, TL_iv.pageBlockMath math) {
        this.kind = kind;
        this.fragment = fragment;
        this.math = math;
    }

    @Override
    public void onResult(Object text) {
        fragment.applyMath(math, (String) text);
    }
}
