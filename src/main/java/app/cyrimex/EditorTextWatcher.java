/*
 * Text watcher for a RichEditText that reports edits to the editor's InputListener. It records the
 * time of each deletion and reformats the text when formatOnChange is set. It also strips newlines
 * when the editor accepts neither multiline, kept line breaks nor raw text. No reports are made
 * while ignoreTextChanges is set.
 */
package app.cyrimex;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

public final class EditorTextWatcher implements TextWatcher
{
    public final RichEditText editor;

    public EditorTextWatcher(RichEditText editor)
    {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after)
    {
        if (editor.ignoreTextChanges)
            return;

        InputListener pageText = editor.inputListener;

        if (pageText != null)
        {
            // count characters are about to be replaced by after new ones.
            pageText.onCountChanged(count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Remember when text was last deleted; EditorTask waits 500ms after
        // it before restoring the input type.
        if (before > 0 && count == 0)
            editor.lastDeleteTime = SystemClock.uptimeMillis();

        // Unlike the other two callbacks, this runs even while ignoreTextChanges is set. Long
        // click is enabled only while the editor is empty.
        editor.textChanged = true;
        editor.refreshState();
        editor.setLongClickable(editor.length() == 0);
    }

    @Override
    public void afterTextChanged(Editable text)
    {
        if (editor.ignoreTextChanges || editor.inputListener == null)
            return;

        if (editor.formatOnChange && text.length() > 0)
        {
            RichTextFormatter.applyFormatting(text, 0, text.length(), 1,
                    true, editor.formatState);
        }

        boolean backingSpan = (editor.multiline || editor.keepLineBreaks || editor.rawTextMode);

        if (!backingSpan)
        {
            // Strip line breaks unless the editor accepts them
            editor.ignoreTextChanges = true;

            boolean removedNewline = false;

            // Scanning backwards lets each delete run without shifting the indices still to visit.
            // ignoreTextChanges keeps the watcher from reporting its own deletions.
            for (int i = text.length() - 1; i >= 0; i--)
            {
                if (text.charAt(i) == '\n')
                {
                    text.delete(i, i + 1);
                    removedNewline = true;
                }
            }

            editor.ignoreTextChanges = false;

            // Example: "ab\ncd" becomes "abcd", and the listener gets onEditorAttached instead of
            // onTextEdited.
            if (removedNewline)
            {
                editor.inputListener.onEditorAttached(editor);
                return;
            }
        }

        editor.inputListener.onTextEdited(text);
    }
}
