/*
 * Routes input events from a BlockEditor's text fields to the InstantPageActivity reached through
 * the editor's host. Most handlers do nothing while the host is null, and several also need
 * editor.item. Edits schedule a history commit, notify the page's editorCallbacks and, for
 * blockquotes, re-measure the editor.
 */
package app.cyrimex;

import app.misc.SelectionRunnable;

import android.text.Editable;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;

/**
 * Every method casts a non-null editor.host to BlockSpacingHandler, so the host must be
 * one.
 */
public final class EditorInputCallback implements InputListener {
	public final BlockEditor editor;

	public EditorInputCallback(BlockEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onTextChanged(CharSequence chars) {
		Sentinel holder = editor.host;
		if (holder == null) return;
		BlockSpacingHandler handler = (BlockSpacingHandler) holder;
		// Null or empty text is dropped; anything else is inserted into the page as a string.
		if (chars == null || chars.length() <= 0) return;
		handler.page.insertText(chars.toString());
	}

	@Override
	public void onTextEdited(Editable editable) {
		// An edit on an editor with no item is ignored entirely: no editor update, history commit
		// or callback.
		if (editor.item == null) return;
		editor.onTextUpdated();
		Sentinel holder = editor.host;
		if (holder != null) {
			InstantPageActivity page = ((BlockSpacingHandler) holder).page;
			EditHistory history = page.editHistory;
			if (history != null) {
				history.scheduleCommit();
			}
			page.editorCallbacks.onContentChanged();
		}
		TL_iv.PageBlock block = editor.item.block;
		// A pullquote only needs a redraw, while a blockquote may change height as its text grows.
		if (block instanceof TL_iv.pageBlockPullquote) {
			editor.invalidate();
			return;
		}
		if (block instanceof TL_iv.pageBlockBlockquote) {
			editor.invalidate();
			int w = editor.getMeasuredWidth();
			// Before the first measure the width is zero and no height can be computed, so a full
			// layout is requested instead.
			if (w <= 0) {
				editor.requestLayout();
				return;
			}
			// The bottom of the text and caption plus the bottom padding is passed on, for example
			// 8 + 100 + 20 + 8 = 136. Layout is requested only when the result differs from
			// lastMeasuredHeight, so typing that keeps the height costs no layout pass.
			int captionY = editor.getPaddingTop() + editor.textContainer.getMeasuredHeight()
					+ editor.captionField.getMeasuredHeight();
			int desiredH = editor.measureContentHeight(w, captionY + editor.getPaddingBottom());
			if (desiredH == editor.lastMeasuredHeight) return;
			editor.requestLayout();
		}
	}

	@Override
	public boolean onEditorKey(RichEditText view) {
		return false;
	}

	@Override
	public boolean onEnabledChanged(boolean enabled) {
		return false;
	}

	@Override
	public void onEditorFocus(RichEditText view) {
		Sentinel holder = editor.host;
		if (holder == null) return;
		InstantPageActivity page = ((BlockSpacingHandler) holder).page;
		InstantPageActivity.onEditorFocused(page, view);
		page.editorCallbacks.onEditTextStateChanged(view, true);
	}

	@Override
	public boolean isReady() {
		Sentinel holder = editor.host;
		PageItem tag = editor.item;
		return holder != null && tag != null
				&& ((BlockSpacingHandler) holder).page.isEditingEnabled();
	}

	@Override
	public boolean canEdit(RichEditText view) {
		// The view argument is ignored: the block's main text field takes focus with the cursor at
		// its end, and editing is always allowed.
		BlockEditor self = editor;
		RichEditText v = self.textField;
		v.requestEditFocus();
		RichEditText v1 = self.textField;
		v1.setSelection(v1.length());
		return true;
	}

	@Override
	public void onSelectionChanged(final RichEditText view, final int selLen, final int anchorEnd) {
		// Suppressed editors and collapsed ranges, where both positions are equal, are skipped;
		// otherwise the selection work is posted to run later on the view's queue.
		if (editor.suppressSelection) return;
		if (selLen == anchorEnd) return;
		Sentinel holder = editor.host;
		if (holder == null) return;
		InstantPageActivity page = ((BlockSpacingHandler) holder).page;
		final TextSelectionHelper helper = page.getTextSelectionHelper();
		if (helper == null) return;
		view.post(new SelectionRunnable(this, view, anchorEnd, helper, selLen, 6));
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onCountChanged(int oldLen, int newLen) {
		Sentinel holder = editor.host;
		PageItem tag = editor.item;
		if (holder == null || tag == null) return;
		EditHistory h = ((BlockSpacingHandler) holder).page.editHistory;
		if (h != null) h.commitIfLarge(oldLen, newLen);
	}

	@Override
	public void onEditorAttached(RichEditText view) {
		Sentinel holder = editor.host;
		if (holder == null) return;
		PageItem tag = editor.item;
		if (tag == null) return;
		InstantPageActivity.onItemEditorAttached(((BlockSpacingHandler) holder).page, tag);
	}
}
