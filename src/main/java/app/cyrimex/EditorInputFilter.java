/*
 * Filters text entered into a RichEditText. While redirection is on and not suspended, every edit
 * is cancelled by returning the text it would replace, and pure insertions go to the input
 * listener. Otherwise null lets the edit through.
 */
package app.cyrimex;

import android.text.InputFilter;
import android.text.Spanned;

public final class EditorInputFilter implements InputFilter {
	public final RichEditText editor;

	public EditorInputFilter(RichEditText editor) {
		this.editor = editor;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		RichEditText editor = this.editor;
		if (!editor.redirectInput) {
			return null;
		}
		if (editor.redirectSuspended) {
			return null;
		}
		// Typed text is handed to the listener and the edit itself is dropped.
		InputListener listener = editor.inputListener;
		if (listener != null && source != null && end > start && dstart == dend) {
			listener.onTextChanged(source.subSequence(start, end));
		}
		return dest.subSequence(dstart, dend);
	}
}
