package app.cyrimex;

import org.telegram.ui.Components.BottomSheetBuilder;

/** Kind 0 indents the current list entry one level, kind 1 outdents it; the menu closes. */
public final class IndentAction implements Runnable {
    public final EditorFragment fragment;
    public final BottomSheetBuilder options;
    public final int kind;

    public IndentAction(EditorFragment fragment, BottomSheetBuilder options, int kind) {
        this.fragment = fragment;
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void run() {
        options.dismiss();
        if (fragment.optionsMenu == options) fragment.optionsMenu = null;
        fragment.pageView.indent(kind == 0);
    }
}
