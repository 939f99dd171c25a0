/*
 * Declares the callbacks around a RichEditText: attachment, focus, keys, selection, text and count
 * changes, enablement, readiness, edit permission and cancel. Four of the methods return a boolean
 * to the caller.
 */
package app.cyrimex;

import android.text.Editable;

public interface InputListener {
	void onEditorAttached(RichEditText editText);

	void onEditorFocus(RichEditText editText);

	boolean onEnabledChanged(boolean enabled);

	boolean onEditorKey(RichEditText editText);

	void onSelectionChanged(RichEditText editText, int selectionStart, int selectionEnd);

	void onCountChanged(int before, int after);

	boolean isReady();

	void onTextChanged(final CharSequence editable);

	void onTextEdited(final Editable editable);

	boolean canEdit(RichEditText editText);

	void onCancel();
}
