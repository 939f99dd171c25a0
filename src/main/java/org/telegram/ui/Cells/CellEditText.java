/*
 * Adds nothing to EditTextBoldCursor; its constructor only hands the context and theme provider to
 * the parent.
 */
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.EditTextBoldCursor;

/** The number field of a settings dialog. */
public class CellEditText extends EditTextBoldCursor {
    public CellEditText(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
    }
}
