/*
 * Keeps the page editor's undo and redo history as snapshots of serialized blocks plus the focused
 * selection. captureState serializes every item after normalizeBlock and reuses the previous
 * snapshot object for each unchanged item, so isDifferent can compare by reference. scheduleCommit
 * marks an edit as pending and re-arms a delayed commit. commitChange captures the page, pushes
 * the old state onto the undo stack and clears redo. undo and redo first flush any pending edit,
 * then swap states and call restoreState; the restoring flag keeps the rebuild from recording
 * itself.
 */
package app.cyrimex;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.stickers.StickerSetTask;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

public final class EditHistory {
	public final EditorHost activity;
	/**
	 * The state the page currently matches. undo and redo push it onto the opposite stack, and
	 * captureState uses it to find reusable snapshots.
	 */
	public PageLayoutResult current;
	public final ArrayDeque<PageLayoutResult> undoStack = new ArrayDeque<>();
	public final ArrayDeque<PageLayoutResult> redoStack = new ArrayDeque<>();
	/**
	 * True only inside restoreState, so commits triggered by the rebuild are ignored.
	 */
	public boolean restoring;
	/**
	 * Set by scheduleCommit and forceCommit; commitChange does nothing unless it is set.
	 */
	public boolean commitPending;
	/**
	 * Posted with an 800 ms delay by scheduleCommit and cancelled on every commit path.
	 */
	public final Callback commitTask = new Callback(this, 2);

	public EditHistory(EditorHost activity) {
		this.activity = activity;
		current = captureState();
	}

	// Fills in missing fields so that the block can be serialized
	public static void normalizeBlock(TL_iv.PageBlock bl) {
		// Recursion into child lists relies on this null check, so null entries in collage,
		// slideshow or blockquote lists are skipped; null table rows, cells and buttons are
		// skipped explicitly below.
		if (bl == null) return;
		if (bl.text == null) bl.text = new TL_iv.textEmpty();
		if (bl.caption == null) {
			TL_iv.PageCaption c = new TL_iv.PageCaption();
			c.text = new TL_iv.textEmpty();
			c.credit = new TL_iv.textEmpty();
			bl.caption = c;
		}
		if (bl instanceof TL_iv.pageBlockBlockquote bq) {
			if (bq.caption == null) bq.caption = new TL_iv.textEmpty();
		} else if (bl instanceof TL_iv.pageBlockBlockquoteBlocks bq) {
			if (bq.blocks == null) bq.blocks = new ArrayList<>();
			for (TL_iv.PageBlock child : bq.blocks)
				normalizeBlock(child);
			if (bq.caption == null) bq.caption = new TL_iv.textEmpty();
		} else if (bl instanceof TL_iv.pageBlockPullquote pq) {
			if (pq.caption == null) pq.caption = new TL_iv.textEmpty();
		}
		if (bl instanceof TL_iv.pageBlockPreformatted pre) {
			if (pre.language == null) pre.language = "";
		} else if (bl instanceof TL_iv.pageBlockMath math) {
			if (math.source == null) math.source = "";
		} else if (bl instanceof TL_iv.pageBlockMap map) {
			if (map.geo == null) map.geo = new TLRPC.TL_geoPointEmpty();
		} else if (bl instanceof TL_iv.pageBlockTable table) {
			if (table.title == null) table.title = new TL_iv.textEmpty();
			if (table.rows == null) table.rows = new ArrayList<>();
			for (TL_iv.pageTableRow r : table.rows) {
				if (r == null) continue;
				if (r.cells == null) r.cells = new ArrayList<>();
				for (TL_iv.pageTableCell c : r.cells) {
					if (c != null && c.text == null) c.text = new TL_iv.textEmpty();
				}
			}
		} else if (bl instanceof TL_iv.pageBlockButtonRow br) {
			if (br.buttons == null) br.buttons = new ArrayList<>();
			for (TL_keyboard.PageButton b : br.buttons) {
				if (b != null && b.text == null) b.text = new TL_iv.textEmpty();
			}
		} else if (bl instanceof TL_iv.pageBlockCollage cb) {
			if (cb.items == null) cb.items = new ArrayList<>();
			for (TL_iv.PageBlock it : cb.items)
				normalizeBlock(it);
		} else if (bl instanceof TL_iv.pageBlockSlideshow ss) {
			if (ss.items == null) ss.items = new ArrayList<>();
			for (TL_iv.PageBlock it : ss.items)
				normalizeBlock(it);
		}
	}

	public void restoreState(PageLayoutResult layout) {
		commitPending = false;
		restoring = true;
		// Builds one item per snapshot, in order, so the item count always matches the snapshot
		// count.
		ArrayList<PageItem> items = new ArrayList<>(layout.items.length);
		for (BlockSnapshot s : layout.items) {
			TL_iv.PageBlock bl;
			byte[] bytes = s.bytes;
			ArrayList savedChildren = s.children;
			try {
				SerializedData data = new SerializedData(bytes);
				// The constructor id is read first and passed to TLdeserialize.
				int constructor = data.readInt32(true);
				bl = TL_iv.PageBlock.TLdeserialize(data, constructor, true);
				data.cleanup();
				// A null result or any thrown error becomes an empty paragraph, so one bad
				// snapshot cannot abort the restore.
				if (bl == null) {
					bl = new TL_iv.pageBlockParagraph();
					bl.text = new TL_iv.textEmpty();
				}
			} catch (Throwable t) {
				FileLog.error(t);
				bl = new TL_iv.pageBlockParagraph();
				bl.text = new TL_iv.textEmpty();
			}
			// Keeping the snapshot id lets the next captureState match this item to its old
			// snapshot.
			PageItem item = new PageItem(bl, s.level, s.depth, s.id);
			item.expanded = s.expanded;
			item.focused = s.focused;
			item.dirty = s.dirty;
			item.spanInfo = s.spanInfo;
			// The lists are copied so that later edits to the item cannot change the stored
			// snapshot.
			item.children = savedChildren != null ? new ArrayList<>(savedChildren) : null;
			item.mergedIds.addAll(s.mergedIds);
			items.add(item);
		}
		SelectionState ss = layout.layout;
		InstantPageActivity act = (InstantPageActivity) activity.page;
		act.loadingState.setVisible(false);
		// The activity's item list is replaced as a whole rather than patched.
		act.items.clear();
		act.items.addAll(items);
		act.refreshItems();
		act.adapter.setAnimated(false);
		// A task carrying the saved selection is posted only when the selection names a row, that
		// is, when its id is 0 or more.
		if (ss.id >= 0) {
			act.post(new StickerSetTask(13, act, ss));
		}
		// onContentChanged runs while restoring is still true, so any scheduleCommit or
		// commitIfLarge it triggers returns at once.
		act.editorCallbacks.onContentChanged();
		restoring = false;
		((InstantPageActivity) activity.page).editorCallbacks.refreshLayout();
	}

	public PageLayoutResult captureState() {
		InstantPageActivity act = (InstantPageActivity) activity.page;
		ArrayList<PageItem> items = act.items;
		// Previous snapshots are indexed by item id so unchanged items can reuse them.
		HashMap<Long, BlockSnapshot> prevById = new HashMap<>();
		if (current != null) {
			for (BlockSnapshot s : current.items) {
				prevById.put(s.id, s);
			}
		}
		BlockSnapshot[] snapshots = new BlockSnapshot[items.size()];
		for (int i = 0; i < items.size(); i++) {
			PageItem item = items.get(i);
			TL_iv.PageBlock bl = item.block;
			ArrayList merged = item.mergedIds;
			// normalizeBlock changes the live block before getObjectSize and serialization.
			normalizeBlock(bl);
			int len = bl.getObjectSize();
			SerializedData data = new SerializedData(len);
			bl.serializeToStream(data);
			byte[] bytes = data.toByteArray();
			data.cleanup();
			BlockSnapshot prev = prevById.get(item.id);
			// A snapshot is reused only if every field matches and the bytes are equal. For
			// example, after editing block 3 of 5, four array entries are the same objects as
			// before and only one is new.
			boolean reuse = prev != null
					&& prev.level == item.level
					&& prev.depth == item.depth
					&& prev.expanded == item.expanded
					&& prev.focused == item.focused
					&& prev.dirty == item.dirty
					&& prev.spanInfo == item.spanInfo
					&& sameChildren(prev.children, item.children)
					&& prev.mergedIds.equals(merged)
					&& Arrays.equals(prev.bytes, bytes);
			if (reuse) {
				snapshots[i] = prev;
			} else {
				snapshots[i] = new BlockSnapshot(item.id, bytes, item.level, item.depth, item.expanded, item.focused, item.dirty, item.spanInfo, item.children != null ? new ArrayList<>(item.children) : null, new ArrayList<>(merged));
			}
		}
		// Records where the cursor is. In a table, the title uses index 0 and a cell uses its
		// index, or -1 if the cell is not found. Otherwise the row comes from an enclosing
		// RowContainer or BlockEditor, and if neither is found the selection is EMPTY.
		View focused = act.findFocus();
		SelectionState ss;
		if (focused instanceof RichEditText) {
			RichEditText rt = (RichEditText) focused;
			int s1 = rt.getSelectionStart();
			int s2 = rt.getSelectionEnd();
			PageBlockSet tv = InstantPageActivity.findTableBlock(rt);
			if (tv != null && tv.getRow() != null) {
				if (rt == tv.getTitleEditText()) {
					ss = new SelectionState(0, s1, s2, tv.getRow().id);
				} else {
					PageItem2 cv = tv.findCellView(rt);
					int cellIndex = cv != null ? tv.indexOfCell(cv.cell) : -1;
					ss = new SelectionState(cellIndex, s1, s2, tv.getRow().id);
				}
			} else {
				RowContainer r = focused instanceof RowContainer ? (RowContainer) focused : findParentRowContainer(rt);
				if (r != null && r.getRow() != null) {
					ss = new SelectionState(-1, s1, s2, r.getRow().id);
				} else {
					View rowView = rt;
					// Climbs only through View parents and stops at the first parent that is not a
					// View.
					while (rowView != null && !(rowView instanceof BlockEditor))
						rowView = rowView.getParent() instanceof View ? (View) rowView.getParent() : null;
					if (rowView instanceof BlockEditor && ((BlockEditor) rowView).getRow() != null) {
						ss = new SelectionState(-1, s1, s2, ((BlockEditor) rowView).getRow().id);
					} else {
						ss = SelectionState.EMPTY;
					}
				}
			}
		} else {
			ss = SelectionState.EMPTY;
		}
		return new PageLayoutResult(snapshots, ss);
	}

	// Both null, the same list, or equal size with identical elements
	private static boolean sameChildren(ArrayList left, ArrayList right) {
		if (left == right) return true;
		if (left == null || right == null || left.size() != right.size()) return false;
		for (int i = 0; i < left.size(); i++) {
			if (left.get(i) != right.get(i)) return false;
		}
		return true;
	}

	/**
	 * Starts from v's parent, not v itself, and can pass through parents that are not Views.
	 */
	private static RowContainer findParentRowContainer(View v) {
		ViewParent parent = v.getParent();
		while (parent != null) {
			if (parent instanceof RowContainer) return (RowContainer) parent;
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * Compares snapshots by reference, which works because captureState reuses unchanged ones. The
	 * selection is ignored, so moving only the cursor never creates an undo step.
	 */
	private boolean isDifferent(PageLayoutResult a, PageLayoutResult b) {
		if (a.items.length != b.items.length) return true;
		for (int i = 0; i < a.items.length; i++) {
			if (a.items[i] != b.items[i]) return true;
		}
		return false;
	}

	public void commitChange() {
		AndroidUtilities.cancelRunOnUIThread(commitTask);
		// Nothing happens without a pending edit or while a restore is running.
		if (!commitPending || restoring) return;
		PageLayoutResult newResult = captureState();
		// The pending flag is cleared even when the state turns out unchanged.
		commitPending = false;
		if (current != null && !isDifferent(current, newResult)) return;
		PageLayoutResult prev = current;
		undoStack.addLast(prev);
		// Keeps at most 150 undo steps, dropping the oldest first.
		while (undoStack.size() > 150) {
			undoStack.removeFirst();
		}
		// A new edit makes the redo history invalid.
		redoStack.clear();
		current = newResult;
		((InstantPageActivity) activity.page).editorCallbacks.refreshLayout();
	}

	public void commitNow() {
		AndroidUtilities.cancelRunOnUIThread(commitTask);
		// This commits only if an edit is already pending.
		commitChange();
	}

	public void commitIfLarge(int oldLen, int newLen) {
		if (restoring) return;
		// An edit where either length exceeds 16 is committed at once rather than on the timer.
		// For example, 10→20 commits now, while 10→12 waits.
		if (oldLen > 16 || newLen > 16) {
			commitNow();
		}
	}

	public void scheduleCommit() {
		if (restoring) return;
		commitPending = true;
		// Re-arming the timer merges a burst of edits less than 800 ms apart into one undo step.
		AndroidUtilities.cancelRunOnUIThread(commitTask);
		AndroidUtilities.runOnUIThread(commitTask, 800L);
		((InstantPageActivity) activity.page).editorCallbacks.refreshLayout();
	}

	public void forceCommit() {
		if (restoring) return;
		AndroidUtilities.cancelRunOnUIThread(commitTask);
		// Setting the flag forces a capture even without an earlier scheduleCommit, but an
		// unchanged state still adds no entry.
		commitPending = true;
		commitChange();
	}

	public void redo() {
		// Flushing comes first. If a pending edit differs from current, commitChange clears the
		// redo stack and this redo then does nothing.
		commitNow();
		if (redoStack.isEmpty()) return;
		undoStack.addLast(current);
		current = redoStack.removeLast();
		restoreState(current);
	}

	public void reset() {
		AndroidUtilities.cancelRunOnUIThread(commitTask);
		undoStack.clear();
		redoStack.clear();
		// The live page becomes the new baseline after the history is cleared.
		current = captureState();
		commitPending = false;
		((InstantPageActivity) activity.page).editorCallbacks.refreshLayout();
	}

	public void undo() {
		// Flushing first makes the latest edit itself the step that gets undone.
		commitNow();
		if (undoStack.isEmpty()) return;
		redoStack.addLast(current);
		current = undoStack.removeLast();
		restoreState(current);
	}
}
