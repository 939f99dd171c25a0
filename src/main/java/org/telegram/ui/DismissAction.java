package org.telegram.ui;

import org.telegram.ui.Components.BottomSheetBuilder;

/** Menu entry; kind 27 goes back from a submenu to the menu it came from. */
public class DismissAction implements Runnable {
    public final BottomSheetBuilder options;
    public final int kind;

    public DismissAction(BottomSheetBuilder options, int kind) {
        this.options = options;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 27) {
            options.closeSwipeback();
        }
    }
}
