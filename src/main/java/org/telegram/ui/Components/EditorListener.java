package org.telegram.ui.Components;

import android.graphics.Paint;

/** What an editor (text input, photo crop) asks of and tells its host. */
public interface EditorListener {
    /** Font metrics of the input text, to size inline emoji. */
    Paint.FontMetricsInt getInputFontMetrics();

    /** Replaces start..end of the input with text; parse turns emoji codes into emoji. */
    void replaceText(int start, int end, CharSequence text, boolean parse);

    /** Keeps the crop frame at its current aspect ratio. */
    void setAspectLock(boolean locked);

    /** The crop frame started (true) or stopped (false) changing. */
    void onCropStateChanged(boolean changing);

    /** The crop was applied. */
    void onCropApplied();

    /** The editor's container needs a redraw. */
    void invalidateContainer();

    boolean isEditing();

    /** An IME action (done, send) on the input. */
    void onEditorAction(int actionId);

    void onFocused();

    void onCancelled();
}
