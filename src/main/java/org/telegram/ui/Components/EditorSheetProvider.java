package org.telegram.ui.Components;

import app.cyrimex.RichEditText;

/** Gives the selection menu of a rich text field. */
public interface EditorSheetProvider {
    BottomSheetBuilder createView(RichEditText editText);
}
