/*
 * Runnable posted on a RichEditText. Mode 0 restores a deferred input type, and any other mode
 * updates the editor's colours once no theme change is in progress.
 */
package app.cyrimex;

import android.os.SystemClock;

import org.telegram.ui.ActionBar.Theme;

public final class EditorTask implements Runnable
{
    public final int mode;
    public final RichEditText editor;

    public EditorTask(RichEditText editor, int mode)
    {
        this.mode = mode;
        this.editor = editor;
    }

    @Override
    public void run()
    {
        switch (mode)
        {
            case 0:
            {
                final RichEditText e = editor;
                if (e.pendingInputType >= 0)
                {
                    long elapsed = SystemClock.uptimeMillis()
                            - e.lastDeleteTime;
                    // Example: a delete 200ms ago gives delta 300, so the task reposts itself for
                    // 300ms. Once 500ms have passed, or the editor has lost focus, the saved type
                    // is applied.
                    long delta = 500 - elapsed;

                    if (delta > 0 && e.isFocused())
                    {
                        e.postDelayed(this, delta);
                    }
                    else
                    {
                        int oldType = e.pendingInputType;
                        // pendingInputType is reset to -1 before setInputType, so a later run
                        // finds nothing pending.
                        e.pendingInputType = -1;
                        e.setInputType(oldType);
                    }
                }
                return;
            }
            default:
            {
                // Retries every 100ms while the theme is changing.
                if (Theme.isThemeChanging())
                    editor.postDelayed(this, 100);
                else
                    editor.updateColors();
            }

        }
    }
}
