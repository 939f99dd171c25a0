/*
 * Routes editing events from one block's RichEditText to the page that owns it, reached by casting
 * editor.host to BlockSpacingHandler and reading its page. Nearly every callback first checks
 * editor.host, and most also check editor.item, so a detached editor turns them into no-ops or
 * false. Typed edits flow back into the block, then into edit history, content callbacks and
 * deferred shortcut tasks posted on the editor. Paste turns clipboard HTML into PageItems inserted
 * at the selection. onEditorAttached handles a break by converting, removing or splitting the
 * current block.
 */
package app.cyrimex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import dispatch.DeferredCallback;
import misc.TextSelectionTask;
import app.stickers.ResultTask;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.ListLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class PageEditInputHandler
		implements InputListener {
	public final BlockEditor editor;

	public PageEditInputHandler(BlockEditor editor) {
		this.editor = editor;
	}

	// Pastes HTML from the clipboard as page blocks at the current selection.
	@Override
	public final boolean onEditorKey(RichEditText editText) {
		// Both checks are needed because the body casts host and looks up item's index in
		// page.items.
		if(editor.host != null && editor.item != null) {
			InstantPageActivity page = ((BlockSpacingHandler) editor.host).page;
			ClipboardManager cm = (ClipboardManager) page.getContext()
					.getSystemService(Context.CLIPBOARD_SERVICE);
			if(cm != null && cm.hasPrimaryClip()) {
				ClipData clip = cm.getPrimaryClip();
				// Only clips whose description declares text/html are handled; anything else ends
				// in a false return.
				if(clip != null && clip.getItemCount() != 0
						&& clip.getDescription() != null
						&& clip.getDescription().hasMimeType("text/html")) {
					String html;
					try {
						html = clip.getItemAt(0).getHtmlText();
					}
					catch(Exception ex) {
						return false;
					}
					if(!TextUtils.isEmpty(html)) {
						// Collects rich text produced while parsing. It is merged into
						// page.richTextCache only after insertBlocks reports success, so a
						// rejected paste leaves the cache untouched.
						HashMap<Long, TL_iv.RichText> pendingRich = new HashMap<>();
						ArrayList<PageItem> parsed;
						try {
							parsed = page.convertBlocks(HtmlParser.parse(
									html, pendingRich));
						}
						catch(Exception ex) {
							FileLog.error(ex);
							return false;
						}
						// A parse that yields no blocks, or a single block that isEmptyBlock
						// reports as empty, is treated as nothing to paste.
						if(!parsed.isEmpty() && (parsed.size() != 1
								|| !InstantPageActivity.isEmptyBlock(parsed.get(0)))) {
							int targetIndex = page.items.indexOf(editor.item);
							if(targetIndex >= 0) {
								// Normalises a reversed or missing selection; for example start 7
								// and end 3 give 3..7, and -1/-1 gives 0..0.
								int selStart = Math.max(0, Math.min(
										editText.getSelectionStart(),
										editText.getSelectionEnd()));
								int selEnd = Math.max(selStart, Math.max(
										editText.getSelectionStart(),
										editText.getSelectionEnd()));
								boolean paste = page.insertBlocks(
										targetIndex, targetIndex,
										selStart, selEnd, parsed);
								if(paste && !pendingRich.isEmpty()) {
									page.richTextCache.putAll(pendingRich);
								}
								return paste;
							}
						}
					}
				}
			}
		}
		return false;
	}

	@Override
	public final void onTextChanged(CharSequence s) {
		if(editor.host != null
				&& s != null && s.length() > 0) {
			BlockSpacingHandler host = (BlockSpacingHandler) editor.host;
			host.page.insertText(s.toString());
		}
	}

	@Override
	public final boolean canEdit(RichEditText editText) {
		return editor.host != null && editor.item != null
				&& InstantPageActivity.processItem(
				((BlockSpacingHandler) editor.host).page, editor.item, false);
	}

	@Override
	public final void onEditorFocus(RichEditText editText) {
		if(editor.host != null) {
			InstantPageActivity host = ((BlockSpacingHandler) editor.host).page;
			InstantPageActivity.onEditorFocused(host, editText);
			host.editorCallbacks.onEditTextStateChanged(editText, true);
		}
	}

	@Override
	public final void onCancel() {
		if(editor.host != null && editor.item != null) {
			InstantPageActivity.processItem(
					((BlockSpacingHandler) editor.host).page, editor.item, true);
		}
	}

	@Override
	public final void onTextEdited(Editable editable) {
		if(editor.item != null) {
			// Editor state is synced from the editable first, so the later steps read the new
			// text.
			editor.syncFromEditable(editable);
			editor.onBlockChanged();
			BlockEditor.setText(editor.item.block, editable);
			editor.updateLayout();
			editor.updateSpacing();
			// For an expanded quote, the TL block's collapsed flag is cleared to agree with the
			// editor.
			if(editor.isQuoteBlock() && !editor.isQuoteCollapsed()) {
				((TL_iv.pageBlockBlockquote) editor.item.block).collapsed = false;
			}
			editor.refreshSelection();
			if(editor.host != null) {
				InstantPageActivity host = ((BlockSpacingHandler) editor.host).page;
				if(host.editHistory != null) {
					host.editHistory.scheduleCommit();
				}
				host.editorCallbacks.onContentChanged();
			}
			if(editor.host != null) {
				String linkRaw = BlockEditor.extractLink(
						editable.toString());
				((BlockSpacingHandler) editor.host).page
						.editorCallbacks.onLinkSelected(editor, linkRaw);
			}
			String editText = editable.toString();
			// Stays 0 unless the whole text is exactly "> " in a top-level paragraph.
			int detectLevel = 0;
			// "> " typed into a top-level paragraph
			if(editor.item != null && editText != null
					&& editor.item.level == 0
					&& editor.item.block instanceof TL_iv.pageBlockParagraph) {
				if(editText.equals("> ")) {
					detectLevel = 6;
				}
			}
			if(detectLevel != 0 && editor.host != null) {
				PageItem item = editor.item;
				// The item is captured now, so the posted task acts on the block that was edited
				// even if editor.item changes before it runs.
				editor.post(new DeferredCallback(this, item, detectLevel, 14));
			} else {
				editText = editable.toString();
				// With no quote shortcut, parseParams checks the text for other block patterns,
				// and a non-null match is applied later through a posted ResultTask.
				PageBlockParams params = BlockEditor.parseParams(editor.item, editText);
				if(params != null && editor.host != null) {
					PageItem item = editor.item;
					editor.post(new ResultTask(15, this,
							item, params));
				}
			}
			// Invalidation is skipped unless alwaysInvalidate is set or the block is a pullquote.
			if(!editor.alwaysInvalidate
					&& (editor.item == null || !(editor.item.block instanceof TL_iv.pageBlockPullquote))) {
				return;
			}
			editor.invalidate();
		}
	}

	@Override
	public final boolean isReady() {
		return editor.host != null && editor.item != null
				&& ((BlockSpacingHandler) editor.host)
				.page.isEditingEnabled();
	}

	@Override
	public final boolean onEnabledChanged(boolean enabled) {
		return editor.host != null && editor.item != null
				&& ((BlockSpacingHandler) editor.host).page.applyEnabled(editor.item, enabled);
	}

	@Override
	public final void onSelectionChanged(RichEditText editText, int start, int end) {
		// Only non-empty selections are forwarded, and none while suppressSelection is set.
		if(!editor.suppressSelection
				&& start != end && editor.host != null) {
			TextSelectionHelper helper = ((BlockSpacingHandler) editor.host).page.getTextSelectionHelper();
			if(helper != null) {
				editor.post(new TextSelectionTask(this, editText, end, helper, start, 5));
			}
		}
	}

	@Override
	public final void onCountChanged(int before, int count) {
		if(editor.host != null && editor.item != null) {
			EditHistory h = ((BlockSpacingHandler) editor.host).page.editHistory;
			if(h != null) {
				h.commitIfLarge(before, count);
			}
		}
	}

	@Override
	public final void onEditorAttached(RichEditText editText) {
		if(editor.host != null && editor.item != null) {
			// Checks are tried in order: link session, level shortcut, block pattern, pullquote
			// break, then split. The first one that matches returns.
			String preText = editText.getText().toString();
			((BlockSpacingHandler) editor.host).page
					.editorCallbacks.onLinkSelected(editor, null);
			String link = BlockEditor.extractLink(preText);
			if(link != null) {
				ArrayList<EngineSession> sessions = EngineSession.find(link);
				if(!sessions.isEmpty()) {
					editor.onSessionSelected(sessions.get(0));
					return;
				}
			}
			int blockLevel = BlockEditor.detectLevel(editText.getText().toString());
			if(blockLevel != 0) {
				((BlockSpacingHandler) editor.host).handleAction(editor.item, blockLevel);
				return;
			}
			PageBlockParams params = BlockEditor.matchBlock(
					editor.item, editText.getText().toString());
			if(params != null) {
				((BlockSpacingHandler) editor.host).setBlock(editor.item,
						params.block, params.level, params.depth,
						params.keepText, params.appendOnly);
				return;
			}
			if(editor.item.block instanceof TL_iv.pageBlockPullquote
					&& editor.pendingText.length() > 0) {
				editor.onPullquoteBreak();
				return;
			}
			// Split the block at the cursor into a new paragraph.
			PageItem item = editor.item;
			InstantPageActivity page = ((BlockSpacingHandler) editor.host).page;
			ArrayList<PageItem> renderedItems = page.renderedItems;
			ListLayoutManager layoutManager = page.adapter;
			ArrayList<PageItem> items = page.items;
			int splitIndex = items.indexOf(item);
			if(splitIndex < 0) {
				return;
			}
			int splitPoint;
			Editable textData;
			// Pending history is flushed before the item list is modified.
			if(page.editHistory != null) {
				page.editHistory.commitNow();
			}
			// With a live BlockEditor view the split uses its selection end and text. Otherwise
			// the whole block text is used with the split at its end, so the new paragraph starts
			// empty.
			View view = page.findViewForItem(item);
			boolean isEditor = view instanceof BlockEditor;
			if(isEditor) {
				RichEditText innerEditText = ((BlockEditor) view).getEditText();
				splitPoint = innerEditText.getSelectionEnd();
				textData = innerEditText.getText();
			} else {
				SpannableStringBuilder itemText = BlockEditor.toSpannable(item.block);
				splitPoint = itemText.length();
				textData = itemText;
			}
			// An out-of-range split point is clamped to the end; for example -1 on a 10-character
			// text becomes 10.
			if(splitPoint < 0 || splitPoint > textData.length()) {
				splitPoint = textData.length();
			}
			// An empty block first drops its last merged id, else removes itself if nested. An
			// empty top-level block falls through and splits into two empty paragraphs.
			if(textData.length() == 0) {
				if(!item.mergedIds.isEmpty()) {
					item.mergedIds.remove(
							item.mergedIds.size() - 1);
					page.refreshItems();
					layoutManager.update(false);
					if(page.editHistory != null) {
						page.editHistory.forceCommit();
					}
					page.post(new ItemPostTask(page, item, 27));
					return;
				}
				if(item.level > 0) {
					page.removeItemAt(splitIndex);
					page.refreshItems();
					layoutManager.update(false);
					if(page.editHistory != null) {
						page.editHistory.forceCommit();
					}
					page.post(new ItemPostTask(page, item, 28));
					return;
				}
			}
			// For example, "Hello world" split at 5 gives "Hello" and " world".
			CharSequence before = textData.subSequence(0, splitPoint);
			CharSequence after = textData.subSequence(splitPoint, textData.length());
			boolean wasQuote = false;
			// A blockquote becomes a paragraph. A new id is always appended to mergedIds, but the
			// caption is cached under it only when it is non-empty.
			if(item.block instanceof TL_iv.pageBlockBlockquote) {
				wasQuote = true;
				long captionId = IdGenerator.next();
				TL_iv.RichText caption = ((TL_iv.pageBlockBlockquote) item.block).caption;
				if(caption != null && !(caption instanceof TL_iv.textEmpty)) {
					page.richTextCache.put(captionId, caption);
				}
				item.mergedIds.add(captionId);
				item.block = new TL_iv.pageBlockParagraph();
			}
			BlockEditor.setText(item.block, before);
			TL_iv.pageBlockParagraph para = new TL_iv.pageBlockParagraph();
			BlockEditor.setText(para, after);
			// Same level; a positive depth grows by one (2 becomes 3), and 0 stays 0. expanded and
			// mergedIds are copied from the split item.
			PageItem after1 = new PageItem(para, item.level,
					item.depth > 0 ? item.depth + 1 : item.depth);
			after1.expanded = item.expanded;
			after1.mergedIds.addAll(item.mergedIds);
			items.add(splitIndex + 1, after1);
			page.refreshItems();
			// The quote case ends with a full update and a posted ItemPostTask instead of the
			// editor trim below.
			if(wasQuote) {
				layoutManager.update(false);
				if(page.editHistory != null) {
					page.editHistory.forceCommit();
				}
				page.post(new ItemPostTask(page, after1, 29));
				return;
			}
			if(isEditor) {
				RichEditText editText1 = ((BlockEditor) view).getEditText();
				Editable editable = editText1.getText();
				if(editable != null && splitPoint >= 0
						&& splitPoint < editable.length()) {
					// Trims the live editor down to the text before the cursor, with
					// ignoreTextChanges held for the duration of the delete.
					editText1.ignoreTextChanges = true;
					editable.delete(splitPoint, editable.length());
					editText1.ignoreTextChanges = false;
				}
			}
			layoutManager.rebuild(false);
			page.focusItemAt(splitIndex + 1);
			// Looks up the new item's row in renderedItems; -1 selects the f() path.
			int lookupIndex = renderedItems.indexOf(after1);
			if(lookupIndex < 0) {
				layoutManager.f();
			} else {
				// Update the list without animations; the animator is restored afterwards.
				RecyclerView.ItemAnimator savedAnimator = page.getItemAnimator();
				page.setItemAnimator(null);
				layoutManager.i(lookupIndex);
				// For an indented item the rows after the new one are also passed to k; for
				// example 10 rendered rows with lookupIndex 4 give k(5, 5).
				if(item.depth > 0 && lookupIndex + 1 < renderedItems.size()) {
					layoutManager.k(
							lookupIndex + 1, renderedItems.size() - lookupIndex - 1);
				}
				page.post(new AnimatorRestoreTask(page, savedAnimator, 0));
			}
			if(page.editHistory != null) {
				page.editHistory.forceCommit();
			}
			page.post(new InsertedItemTask(page, after1, 0));
		}
	}
}
