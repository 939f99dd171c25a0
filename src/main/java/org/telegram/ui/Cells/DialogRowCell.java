package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.DialogsActivity;

/** A chat-list row that can show a preview of its chat on long press. */
public class DialogRowCell extends DialogCell {
    public boolean previewEnabled = true;

    public DialogRowCell(DialogsActivity parentFragment, Context context, ThemeResourcesProvider resourcesProvider) {
        super(parentFragment, context, false, 0, resourcesProvider);
    }
}
