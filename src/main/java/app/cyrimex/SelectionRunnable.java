/*
 * Refreshes a RichEditText's text and then moves its cursor to a stored position, kept within the
 * text's bounds. The constructor takes the position before the kind, and the kind selects the case
 * in run().
 */
package app.cyrimex;

public final class SelectionRunnable implements Runnable {
    public final RichEditText editor;
    public final int kind;
    public final int position;

    public SelectionRunnable(RichEditText richEditText, int i, int i2) {
        this.kind = i2;
        this.editor = richEditText;
        this.position = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The text is refreshed before the cursor is set, so the clamp uses the new
                // length.
                this.editor.refreshText();
                // For length 10, position 15 becomes 10 and position -2 becomes 0.
                this.editor.setSelection(Math.max(0, Math.min(this.position, this.editor.length())));
                return;
            case 1:
                this.editor.refreshText();
                RichEditText firstEditor = this.editor;
                firstEditor.setSelection(Math.max(0, Math.min(this.position, firstEditor.length())));
                return;
            case 2:
                this.editor.refreshText();
                RichEditText secondEditor = this.editor;
                int secondPosition = this.position;
                secondEditor.setSelection(Math.max(0, Math.min(secondPosition, secondEditor.length())));
                return;
            case 3:
                this.editor.refreshText();
                RichEditText thirdEditor = this.editor;
                // Kind 3 only limits position at the top; a negative position is not raised to 0.
                thirdEditor.setSelection(Math.min(this.position, thirdEditor.length()));
                return;
            default:
                this.editor.refreshText();
                RichEditText otherEditor = this.editor;
                int otherPosition = this.position;
                otherEditor.setSelection(Math.max(0, Math.min(otherPosition, otherEditor.length())));
                return;
        }
    }
}
