/*
 * Action mode callback for a RichEditText. It handles no item clicks itself and keeps the menu as
 * built whenever the editor has text.
 */
package app.cyrimex;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * While the editor is empty, strips the text action mode menu down to the
 * paste items.
 */
public final class PasteOnlyActionModeCallback implements ActionMode.Callback
{
    public final RichEditText editor;

    public PasteOnlyActionModeCallback(RichEditText editor)
    {
        this.editor = editor;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // With text present, false is returned and the menu is not changed.
        if (editor.length() != 0)
            return false;

        // Iterating from the end keeps the remaining indices valid while items are removed.
        for (int i = menu.size() - 1; i >= 0; i--)
        {
            final MenuItem item = menu.getItem(i);
            final int id = item.getItemId();

            if (id != android.R.id.paste
                    && id != android.R.id.pasteAsPlainText)
                menu.removeItem(id);
        }

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        // Returning false reports each click as not handled here.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
    }
}
