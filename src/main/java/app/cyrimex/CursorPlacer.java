/*
 * Runnable that moves the caret into a neighbouring field at horizontal pixel position x, so
 * vertical navigation keeps its column. Mode 0 aims at the previous field's last line; every other
 * mode aims at the next field's first line.
 */
package app.cyrimex;

import android.text.Layout;

public final class CursorPlacer implements Runnable {

    public final BlockEditor editor;
    public final float x;
    public final int mode;

    public CursorPlacer(BlockEditor blockEditor, float f, int n) {
        this.mode = n;
        this.editor = blockEditor;
        this.x = f;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                // place the cursor on the last line of the previous field
                RichEditText richEditText = this.editor.previousEditText;
                Layout layout = richEditText.getLayout();
                int length = richEditText.length();
                // With no layout yet, the caret goes to the end of the text. Math.max keeps the
                // line index at 0 if getLineCount reports no lines.
                int n = layout != null ? layout.getOffsetForHorizontal(Math.max(0, layout.getLineCount() - 1), this.x) : length;
                // The offset is clamped to 0..length, in case the text changed after the layout
                // was built.
                richEditText.setSelection(Math.max(0, Math.min(n, richEditText.length())));
                return;
            }
            default: {
                // place the cursor on the first line of the next field
                RichEditText richEditText = this.editor.nextEditText;
                Layout layout = richEditText.getLayout();
                int length = richEditText.length();
                int n = layout != null ? layout.getOffsetForHorizontal(0, this.x) : length;
                richEditText.setSelection(Math.max(0, Math.min(n, richEditText.length())));
                return;
            }
        }
    }
}
