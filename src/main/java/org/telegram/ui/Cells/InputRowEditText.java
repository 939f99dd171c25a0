/*
 * An EditTextBoldCursor with no behaviour of its own that passes the context and theme provider
 * straight through; TextInputCell builds its field d from it.
 */
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.EditTextBoldCursor;

/** The edit field of an input row. */
public class InputRowEditText extends EditTextBoldCursor {
    public InputRowEditText(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
