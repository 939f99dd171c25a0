/*
 * A RecyclerListView that edits a rich message as a flat list of PageItem, one adapter row per
 * visible item, built by fillRows. Each edit method follows the same order:
 * editHistory.commitNow() to record the state before, then changes to items, refreshItems() to
 * renumber, attach new items to details blocks and redraw, then editHistory.forceCommit() so the
 * change is one undo step, and finally editorCallbacks.onContentChanged(). convertBlocks flattens
 * TL page blocks into items for loading and pasting, and buildMessage folds items back into nested
 * blocks. Uploads are tracked in pendingUploads and block canSend until they end;
 * dispatchTouchEvent runs the long-press timer and table cell dragging.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageInfo;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.LoadingDrawable;
import org.telegram.ui.Components.RecyclerListView;

import ru.koddela.telegram.demo.R;

/**
 * The page of the rich message editor: a list with one row per block. Lists are kept flat: an
 * item's level is its list nesting (0 for a plain block), depth its number in a numbered list,
 * expanded marks a to-do entry and focused its tick. The content of a details block follows it
 * in items and its children list the ids of those items (ids survive undo); it is shown only while
 * the block is open. A new item placed right after a details item's content joins it.
 */
public class InstantPageActivity extends RecyclerListView {
    /** A shimmer over the page while its content loads. */
    public final class LoadingState {
        /**
         * Read by dispatchDraw; while true the shimmer is drawn over every child on each frame.
         */
        public boolean visible;
        public final LoadingDrawable drawable = new LoadingDrawable();

        public void setVisible(boolean visible) {
            this.visible = visible;
            // Calls the page's invalidate, so the shimmer appears or disappears on the next draw.
            invalidate();
        }
    }

    /**
     * The source of truth in document order; the content of a details block follows its details
     * item directly.
     */
    public final ArrayList<PageItem> items = new ArrayList<>();
    /**
     * Parallel to the adapter's rows: entry i is the item of row i. An open details block with
     * content appears twice (its row and its closing row), so scroll positions must come from
     * here, not from items.
     */
    public final ArrayList<PageItem> renderedItems = new ArrayList<>();
    /**
     * Rich texts under IdGenerator ids: quote captions under mergedIds entries, and texts that
     * blockOf applies under item.lastModified.
     */
    public final HashMap<Long, TL_iv.RichText> richTextCache = new HashMap<>();
    /**
     * Uploads still running; canSend is false while any is listed, and cancelling in processItem
     * takes one out.
     */
    public final ArrayList<MediaItem> pendingUploads = new ArrayList<>();
    /**
     * Photos and documents that go into the built message: setMessage loads them, updateBlock adds
     * finished uploads, buildMessage copies them.
     */
    public final ArrayList<TLRPC.Photo> photos = new ArrayList<>();
    public final ArrayList<TLRPC.Document> documents = new ArrayList<>();
    public final int currentAccount;
    /**
     * Its fill callback is fillRows, so adapter.update rebuilds rows from items.
     */
    public final ListLayoutManager adapter;
    public final EditHistory editHistory;
    public final LoadingState loadingState = new LoadingState();
    public final BlockSpacingHandler spacingHandler = new BlockSpacingHandler(this);
    public final ButtonRowHandler buttonRowHandler = new ButtonRowHandler(this);
    public final BlockDataModel dividerModel = new BlockDataModel(this);
    public final OwnerRef ownerRef = new OwnerRef(this);
    public final BlockRemover blockRemover = new BlockRemover(this);
    public final EditorHolder tableHolder = new EditorHolder(this);
    public final RowState rowState = new RowState(this);
    public final ButtonSpanListener spanTapListener = new ButtonSpanListener(this);
    public EditorCallbacks editorCallbacks;
    public TextSelectionHelper textSelectionHelper;
    /**
     * editing gates processItem; cellSelectionMode lasts while table cells are selected,
     * selectingTableCells only while a finger drags over them.
     */
    public boolean editing = true, applyingSpan, selectionBusy, cellSelectionMode, selectingTableCells;
    public boolean longPressHandled, pendingTouchFocus;
    public PageBlockSet activeTableBlock, selectedTable;
    public BottomSheetBuilder cellMenu, activePopup;
    public TL_iv.pageTableCell selectionStartCell, selectionEndCell;
    public View pressedView;
    public float pressX, pressY, pendingTouchX, pendingTouchY;
    /**
     * -1 means no saved block or no removal; removeItemAt records the removed index here.
     */
    public int savedBlockIndex = -1, savedSelectionStart, savedSelectionEnd = -1, removedIndex = -1;
    /**
     * The highest item id refreshItems has seen; items with larger ids count as new and may join
     * the details block they follow.
     */
    public long knownId;
    public PageItem pendingItem, lastFocusedItem;
    public DialogTarget pendingTarget;
    public TL_iv.PageBlock pendingBlock;
    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed on movement beyond
     * touch slop, up or cancel.
     */
    public final LongPressTask longPressTask = new LongPressTask(this, 2);

    public InstantPageActivity(Context context, int currentAccount, ThemeResourcesProvider resourcesProvider, EditorCallbacks callbacks) {
        super(context, resourcesProvider);
        this.currentAccount = currentAccount;
        this.editorCallbacks = callbacks;
        setLayoutManager(new LinearLayoutManager());
        // The page always starts with one empty paragraph so there is a row to type in.
        items.add(new PageItem(paragraph(null), 0, 0));
        // Every id below PageItem.nextId counts as known, so the starting paragraph never joins a
        // details block.
        knownId = PageItem.nextId - 1;
        adapter = new ListLayoutManager(this, context, currentAccount, 0, false, (list, a) -> fillRows((ArrayList<ListItem>) list), resourcesProvider);
        setAdapter(adapter);
        textSelectionHelper = new TextSelectionHelper();
        editHistory = new EditHistory(new EditorHost(this));
    }

    public static TL_iv.pageBlockParagraph paragraph(TL_iv.RichText text) {
        TL_iv.pageBlockParagraph p = new TL_iv.pageBlockParagraph();
        // Blocks built here never carry a null text.
        p.text = text != null ? text : new TL_iv.textEmpty();
        return p;
    }

    // ---- rows ----

    public void fillRows(ArrayList<ListItem> rows) {
        // Rows are rebuilt from scratch on each fill, and each row's index is its position in
        // renderedItems.
        renderedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            PageItem item = items.get(i);
            // Items inside a closed details block get no row.
            if (isHidden(item)) continue;
            TL_iv.PageBlock b = item.block;
            ListItem row;
            // The order of tests matters: groups, photos and videos are matched before
            // isTextBlock, and anything unmatched, such as a document, falls through to a file
            // row.
            if (b instanceof TL_iv.pageBlockButtonRow) {
                row = ListItem.of(BlockCellFactory.class);
                row.object2 = buttonRowHandler;
            } else if (b instanceof TL_iv.pageBlockDivider) {
                row = ListItem.of(RichPageViewFactory.class);
                row.object2 = dividerModel;
            } else if (b instanceof TL_iv.pageBlockAnchor) {
                row = ListItem.of(RichTextCellFactory.class);
                row.object2 = ownerRef;
            } else if (b instanceof TL_iv.pageBlockDetails) {
                row = ListItem.of(PageRows.DetailsRows.class);
                row.object2 = blockRemover;
            } else if (b instanceof TL_iv.pageBlockTable) {
                row = ListItem.of(PageRows.TableRows.class);
                row.object2 = tableHolder;
            } else if (isGroupBlock(b) || b instanceof TL_iv.pageBlockPhoto || b instanceof TL_iv.pageBlockVideo) {
                row = ListItem.of(PageRowBinder.class);
                row.object2 = rowState;
            } else if (b instanceof TL_iv.pageBlockMap || b instanceof TL_iv.pageBlockEmbed) {
                row = ListItem.of(PageRows.CardRows.class);
                // Card, audio and file rows get the page itself as their handler.
                row.object2 = this;
            } else if (b instanceof TL_iv.pageBlockAudio) {
                row = ListItem.of(PageRows.AudioRows.class);
                row.object2 = this;
            } else if (isTextBlock(b)) {
                row = ListItem.of(PageButtonFactory.class);
                row.object2 = spacingHandler;
            } else {
                row = ListItem.of(PageRows.FileRows.class);
                row.object2 = this;
            }
            row.object = item;
            // Row ids come from item ids cut to int; the closing row of a details block uses the
            // negative id, so item 42 gives rows 42 and -42 and both stay stable.
            row.id = (int) item.id;
            row.index = renderedItems.size();
            renderedItems.add(item);
            rows.add(row);
            // The closing row exists only for an open details block that has content; adding the
            // item to renderedItems again keeps it aligned with rows.
            if (b instanceof TL_iv.pageBlockDetails && ((TL_iv.pageBlockDetails) b).open && item.children != null && !item.children.isEmpty()) {
                ListItem end = ListItem.of(PageRowCellBinder.class);
                end.object = item;
                end.id = -(int) item.id;
                rows.add(end);
                renderedItems.add(item);
            }
        }
    }

    /** Inside a closed details block. */
    public boolean isHidden(PageItem item) {
        // An item is hidden when a details block lists it as content and that block is closed or
        // itself hidden; the recursion covers details nested in details.
        for (PageItem p : items) {
            if (p.children != null && p.children.contains(item.id) && p.block instanceof TL_iv.pageBlockDetails
                    && (!((TL_iv.pageBlockDetails) p.block).open || isHidden(p))) return true;
        }
        return false;
    }

    public static boolean isTextBlock(TL_iv.PageBlock b) {
        return b instanceof TL_iv.pageBlockParagraph || BlockEditor.headingLevel(b) > 0 || b instanceof TL_iv.pageBlockFooter
                || b instanceof TL_iv.pageBlockBlockquote || b instanceof TL_iv.pageBlockPullquote || b instanceof TL_iv.pageBlockPreformatted
                || b instanceof TL_iv.pageBlockThinking || b instanceof TL_iv.pageBlockMath;
    }

    /** Blocks taken and removed as a whole: no text of their own to type into. */
    public static boolean isAtomicBlock(PageItem item) {
        // null is not atomic.
        return item != null && !isTextBlock(item.block);
    }

    public static boolean isUnfocusableBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockDivider || block instanceof TL_iv.pageBlockButtonRow || block instanceof TL_iv.pageBlockMap
                || block instanceof TL_iv.pageBlockAudio || block instanceof TL_iv.pageBlockDocument || block instanceof TL_iv.pageBlockEmbed
                || block instanceof TL_iv.pageBlockUnsupported;
    }

    public static boolean isGroupBlock(TL_iv.PageBlock block) {
        return block instanceof TL_iv.pageBlockCollage || block instanceof TL_iv.pageBlockSlideshow;
    }

    public static boolean isEmptyBlock(PageItem item) {
        // Only a top-level paragraph with no text and no quote membership counts as empty, so an
        // empty list entry or an empty paragraph inside a quote does not; insertBlock replaces
        // such a paragraph and canSend ignores it.
        return item.block instanceof TL_iv.pageBlockParagraph && item.level == 0 && !BlockEditor.hasText(item.block) && item.mergedIds.isEmpty();
    }

    /** The last index taken by the block at index: itself and the content of a details block. */
    public int findBlockRangeEnd(int index) {
        // Scans every later item and keeps the largest index whose id is listed in children, so
        // the range covers all content even with gaps; an item without children, or whose children
        // hold media rather than ids, ends at itself.
        PageItem item = items.get(index);
        int end = index;
        if (item.children != null) {
            for (int i = index + 1; i < items.size(); i++) if (item.children.contains(items.get(i).id)) end = i;
        }
        return end;
    }

    public PageItem itemById(long id) {
        // Linear scan; null when no item has the id.
        for (PageItem item : items) if (item.id == id) return item;
        return null;
    }

    /** Numbers numbered entries again, lets new items join the details block they follow, and redraws the list. */
    public void refreshItems() {
        // The loop starts at 1 because a new item joins a details block only through the item
        // before it.
        long newest = knownId;
        for (int i = 1; i < items.size(); i++) {
            PageItem item = items.get(i), before = items.get(i - 1);
            newest = Math.max(newest, item.id);
            // Items at or below knownId are old and keep their place; only new ones are attached.
            if (item.id <= knownId) continue;
            // A new item joins details block d when the item before it is d itself or d's content.
            // With [D(children 5), P5, N9] and knownId 8, N9 follows P5, so 9 joins D's children.
            for (PageItem d : items) {
                if (d != item && d.children != null && d.block instanceof TL_iv.pageBlockDetails && !d.children.contains(item.id)
                        && (d == before || d.children.contains(before.id))) {
                    d.children.add(item.id);
                }
            }
        }
        // Raised so the same items are not treated as new on the next refresh.
        knownId = newest;
        // One counter per list level, with levels capped at 15. Each item resets all deeper
        // counters; a numbered entry takes the next number at its level, a bulleted entry restarts
        // its level, and a top-level block restarts level 1. Numbered levels 1,1,2,1 get 1,2,1,3;
        // a paragraph between two numbered entries makes the second start at 1 again.
        int[] numbers = new int[16];
        for (PageItem item : items) {
            int level = Math.min(item.level, 15);
            for (int l = level + 1; l < numbers.length; l++) numbers[l] = 0;
            if (level > 0 && item.depth > 0) item.depth = ++numbers[level];
            else if (level > 0) numbers[level] = 0;
            if (level == 0) numbers[1] = 0;
        }
        // Rebuilds rows through fillRows.
        adapter.update(false);
    }

    /**
     * Only attached children are searched, so an item scrolled off screen yields null.
     */
    public View findViewForItem(PageItem item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (rowOf(child) == item) return child;
        }
        return null;
    }

    /**
     * Maps a row view to its item; dividers and unknown views map to none.
     */
    public static PageItem rowOf(View view) {
        if (view instanceof PageItemLayout) return ((PageItemLayout) view).item;
        if (view instanceof RichTextRowView) return ((RichTextRowView) view).row;
        if (view instanceof DividerView) return null;
        if (view instanceof RowContainer) return ((RowContainer) view).getRow();
        return null;
    }

    // ---- focus and text ----

    public PageItem getCurrentItem() {
        // Walks up from the focused view to the first ancestor that belongs to a row.
        View v = findFocus();
        while (v != null && v != this) {
            PageItem item = rowOf(v);
            if (item != null) return item;
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        // When focus is outside every row, the last focused item stands in as long as it is still
        // on the page, so toolbar actions work after focus moved to a menu.
        return lastFocusedItem != null && items.contains(lastFocusedItem) ? lastFocusedItem : null;
    }

    public RichEditText getActiveEditText() {
        View v = findFocus();
        return v instanceof RichEditText ? (RichEditText) v : null;
    }

    public PageBlockSet getFocusedTable() {
        RichEditText e = getActiveEditText();
        return e != null ? findTableBlock(e) : null;
    }

    /**
     * Walks up the parents, so an editor inside a table cell finds its table.
     */
    public static PageBlockSet findTableBlock(RichEditText editText) {
        for (ViewParent p = editText.getParent(); p != null; p = p.getParent()) {
            if (p instanceof PageBlockSet) return (PageBlockSet) p;
        }
        return null;
    }

    /**
     * Scrolls first, then posts the lookup so the row's view exists after layout. The caret goes
     * to the end of the text; a table selects its first cell. A hidden item has no rendered
     * position, so nothing scrolls, and unless its view is already attached nothing gets focus.
     */
    public void focusItem(PageItem item) {
        int index = renderedItems.indexOf(item);
        if (index >= 0) scrollToPosition(index);
        post(() -> {
            View view = findViewForItem(item);
            RichEditText e = view instanceof BlockEditor ? ((BlockEditor) view).getEditText()
                    : view instanceof RichTextRowView ? ((RichTextRowView) view).getEditText()
                    : view instanceof RichTextCell ? ((RichTextCell) view).editText : null;
            if (e != null) {
                e.requestEditFocus();
                e.setSelection(e.length());
            } else if (view instanceof PageBlockSet) {
                ((PageBlockSet) view).selectFirstCell();
            }
        });
    }

    public void focusItemAt(int index) {
        if (index >= 0 && index < items.size()) focusItem(items.get(index));
    }

    /**
     * Only an attached text block editor is selected; anything else is left as is.
     */
    public void selectBlockAt(int index) {
        if (index < 0 || index >= items.size()) return;
        View view = findViewForItem(items.get(index));
        if (view instanceof BlockEditor) {
            RichEditText e = ((BlockEditor) view).getEditText();
            e.requestEditFocus();
            e.selectAll();
        }
    }

    public void revealBlockAt(int index) {
        if (index >= 0 && index < items.size()) {
            // Converted to a rendered position, since items and rows differ once details blocks
            // hide or add rows.
            int pos = renderedItems.indexOf(items.get(index));
            if (pos >= 0) scrollToPosition(pos);
        }
    }

    /** Focuses the row whose id is ss.id: start is the table cell (-1 none), end..length the selection. */
    public void restoreSelection(SelectionState ss) {
        // Only the first item with the id is used, and nothing happens while its row is off
        // screen.
        for (PageItem item : items) {
            if (item.id != ss.id) continue;
            View view = findViewForItem(item);
            RichEditText e = null;
            if (view instanceof PageBlockSet) e = ((PageBlockSet) view).getEditTextAt(ss.start);
            else if (view instanceof BlockEditor) e = ((BlockEditor) view).getEditText();
            else if (view instanceof RichTextRowView) e = ((RichTextRowView) view).getEditText();
            if (e != null) {
                e.requestEditFocus();
                // Both ends are clamped to 0..length: for text of length 5, end 7 and length 9
                // give a selection of 5..5.
                e.setSelection(Math.max(0, Math.min(ss.end, e.length())), Math.max(0, Math.min(ss.length, e.length())));
            }
            return;
        }
    }

    public static void restoreFocus(InstantPageActivity page, int blockIndex, int start, int end) {
        // An index outside items is ignored; the rest goes through restoreSelection by the item's
        // id, with -1 for no table cell.
        if (blockIndex < 0 || blockIndex >= page.items.size()) return;
        page.restoreSelection(new SelectionState(-1, start, end, page.items.get(blockIndex).id));
    }

    /**
     * Adds the left and top of each view from the editor up to the page, minus its scroll, to get
     * the editor's box in page coordinates; x and y must be in page coordinates. An editor that is
     * not visible never hits.
     */
    public static boolean hitTest(RichEditText editText, float x, float y) {
        if (editText == null || editText.getVisibility() != VISIBLE) return false;
        float left = 0, top = 0;
        View v = editText;
        while (v != null && !(v instanceof InstantPageActivity)) {
            left += v.getLeft() - v.getScrollX();
            top += v.getTop() - v.getScrollY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return x >= left && x <= left + editText.getWidth() && y >= top && y <= top + editText.getHeight();
    }

    public static void onEditorFocused(InstantPageActivity page, RichEditText editText) {
        // Remembers the table and the item of the newly focused editor, which getCurrentItem falls
        // back on, and ends any selection spanning several blocks.
        page.activeTableBlock = findTableBlock(editText);
        View v = editText;
        while (v != null && v != page) {
            PageItem item = rowOf(v);
            if (item != null) {
                page.lastFocusedItem = item;
                break;
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (page.textSelectionHelper != null && page.textSelectionHelper.isSelectionActive()) page.textSelectionHelper.clear(false);
    }

    /** Enter in a caption: a new paragraph follows the block. */
    public static void onItemEditorAttached(InstantPageActivity page, PageItem item) {
        // The new paragraph goes after the block's whole range, past a details block's content;
        // being new and right after that content, it joins the details block in refreshItems, and
        // an item inside a details block gets a sibling in it.
        int index = page.items.indexOf(item);
        if (index < 0) return;
        // Recorded before the change so one undo removes the new paragraph.
        if (page.editHistory != null) page.editHistory.commitNow();
        PageItem next = new PageItem(paragraph(null), 0, 0);
        page.items.add(page.findBlockRangeEnd(index) + 1, next);
        page.refreshItems();
        if (page.editHistory != null) page.editHistory.forceCommit();
        page.focusItem(next);
        page.editorCallbacks.onContentChanged();
    }

    public static void onBlocksChanged(InstantPageActivity page) {
        if (page.editHistory != null) page.editHistory.scheduleCommit();
        page.editorCallbacks.onContentChanged();
    }

    /** Whether the item may be edited; with cancel its pending upload is stopped and it unlocks. */
    public static boolean processItem(InstantPageActivity page, PageItem item, boolean cancel) {
        // Cancelling stops the upload, drops it from pendingUploads so sending is possible again,
        // and unlocks the item.
        if (cancel) {
            if (item.spanInfo != null && item.spanInfo.task != null) {
                item.spanInfo.task.cancel();
                page.pendingUploads.remove(item.spanInfo);
            }
            item.locked = false;
            return true;
        }
        // Editable only while editing is on and the item is not locked.
        return page.editing && !item.locked;
    }

    public boolean isEditingEnabled() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
        // Turning editing off hides the keyboard of the focused field.
        if (!editing) {
            RichEditText e = getActiveEditText();
            if (e != null) AndroidUtilities.hideKeyboard(e);
        }
    }

    public TextSelectionHelper getTextSelectionHelper() {
        return textSelectionHelper;
    }

    /** Typed text while a selection over several blocks is active replaces it in the focused field. */
    public void insertText(String text) {
        RichEditText e = getActiveEditText();
        // An active selection over several blocks ends first; the text then replaces only the
        // focused field's own selection.
        if (textSelectionHelper != null && textSelectionHelper.isSelectionActive()) textSelectionHelper.clear(false);
        if (e == null) return;
        // redirectSuspended is raised only for the duration of the replace.
        e.redirectSuspended = true;
        // Normalizes a reversed or missing selection: 7..3 becomes 3..7, and -1..-1 becomes 0..0,
        // an insertion at the start.
        int start = Math.max(0, Math.min(e.getSelectionStart(), e.getSelectionEnd()));
        int end = Math.max(start, Math.max(e.getSelectionStart(), e.getSelectionEnd()));
        e.getText().replace(start, end, text);
        e.redirectSuspended = false;
    }

    /**
     * Backspace at the start of a field (backward) or the end (forward): a list entry leaves its
     * list level first, otherwise the caret goes to the neighbouring block.
     */
    public boolean applyEnabled(PageItem item, boolean backward) {
        int index = items.indexOf(item);
        if (index < 0) return false;
        // Backward at the start of a list entry lowers its level by one per press and drops its
        // number at level 0, as one undo step; it does not move the caret.
        if (backward && item.level > 0) {
            editHistory.commitNow();
            item.level--;
            if (item.level == 0) item.depth = 0;
            refreshItems();
            editHistory.forceCommit();
            focusItem(item);
            return true;
        }
        int target = backward ? index - 1 : index + 1;
        // Skips atomic and hidden items, so the caret lands only in a text block that has a row.
        while (target >= 0 && target < items.size() && (isAtomicBlock(items.get(target)) || isHidden(items.get(target)))) {
            target += backward ? -1 : 1;
        }
        // At the first or last block nothing is focused and false is returned.
        if (target < 0 || target >= items.size()) return false;
        focusItem(items.get(target));
        return true;
    }

    public static void setSelectionMode(InstantPageActivity page, boolean on) {
        // Only rows attached at the moment are locked or unlocked.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof BlockEditor) {
                ((BlockEditor) child).textField.setLocked(on);
                ((BlockEditor) child).captionField.setLocked(on);
            } else if (child instanceof RichTextRowView) {
                ((RichTextRowView) child).setLocked(on);
            } else if (child instanceof PageBlockSet) {
                ((PageBlockSet) child).setLocked(on);
            }
        }
    }

    public void onSelectionStarted() {
        // Menus close and the keyboard hides before a cross-block selection takes over.
        closeMenus(true);
        RichEditText e = getActiveEditText();
        if (e != null) AndroidUtilities.hideKeyboard(e);
    }

    public void updateSelectionUi() {
        editorCallbacks.refreshLayout();
    }

    public void updateToolbar(boolean animated) {
        editorCallbacks.refreshLayout();
    }

    public void closeMenus(boolean animated) {
        // Both menus close and their references drop, so a later dismiss is not sent to a closed
        // menu.
        if (activePopup != null) {
            activePopup.dismiss();
            activePopup = null;
        }
        if (cellMenu != null) {
            cellMenu.dismiss();
            cellMenu = null;
        }
    }

    /** Writes every visible field back into its block and records the state. */
    public void flushPendingChanges() {
        // Only attached text block editors are read; the recorded state then includes their text.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BlockEditor && ((BlockEditor) child).item != null) {
                BlockEditor.setText(((BlockEditor) child).item.block, ((BlockEditor) child).textField.getText());
            }
        }
        editHistory.commitNow();
    }

    /** Forgets a pending command whose block has gone meanwhile. */
    public void checkPendingActions() {
        // Both pending targets are forgotten once their item has left the page, so a later action
        // cannot act on a removed block.
        if (pendingItem != null && !items.contains(pendingItem)) pendingItem = null;
        if (pendingTarget != null && !items.contains(pendingTarget.item)) pendingTarget = null;
    }

    public void commitChanges() {
        // Writes fields and records the state, then closes it as a finished step before the host
        // hears editing ended.
        flushPendingChanges();
        editHistory.forceCommit();
        editorCallbacks.onEditingFinished();
    }

    public boolean handleBackPress() {
        // Returns true when the press was used: first a text selection ends, then a table
        // selection; otherwise false.
        if (textSelectionHelper != null && textSelectionHelper.isSelectionActive()) {
            textSelectionHelper.clear(false);
            return true;
        }
        if (cellSelectionMode) {
            endTableSelection();
            return true;
        }
        return false;
    }

    // ---- block changes ----

    /** Turns item into block (keeping its text when asked) or, with appendOnly, adds block after it. */
    public void insertBlock(PageItem item, TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly) {
        editHistory.commitNow();
        PageItem target;
        // A null or unknown item makes the new block go to the end of the page.
        int index = item != null ? items.indexOf(item) : -1;
        if (appendOnly || index < 0) {
            target = new PageItem(block, level, depth);
            // An appended block goes after the item's whole range, past a details block's content.
            items.add(index < 0 ? items.size() : findBlockRangeEnd(index) + 1, target);
        } else {
            // The rich text is read before the block is swapped, and item.text is cleared so
            // blockOf does not write the old text back.
            TL_iv.RichText text = keepText ? BlockEditor.getRichText(item.block) : null;
            item.block = block;
            item.text = null;
            item.level = level;
            item.depth = depth;
            if (text != null) BlockEditor.setText(block, RichTextFormatter.toCharSequence(text, null, true));
            target = item;
        }
        EditHistory.normalizeBlock(block);
        PageItem focus = target;
        // An atomic block gets an empty paragraph after it unless a text block already follows,
        // and focus moves there: inserting a divider after the last paragraph gives [P, divider,
        // new P] with the caret in the new P.
        if (isAtomicBlock(target)) {
            int at = items.indexOf(target) + 1;
            if (at >= items.size() || isAtomicBlock(items.get(at))) items.add(at, new PageItem(paragraph(null), 0, 0));
            focus = items.get(at);
        }
        refreshItems();
        editHistory.forceCommit();
        focusItem(focus);
        editorCallbacks.onContentChanged();
    }

    /** A new block at the caret: it replaces an empty paragraph, else it follows the current block. */
    public void insertBlock(TL_iv.PageBlock block) {
        PageItem current = getCurrentItem();
        // An empty top-level paragraph under the caret is replaced; any other current block gets
        // the new block after it.
        boolean replace = current != null && isEmptyBlock(current);
        insertBlock(current, block, 0, 0, false, !replace);
    }

    public void addBlock(TL_iv.PageBlock block) {
        insertBlock(block);
    }

    public void applyBlock(PageItem item, TL_iv.PageBlock block, int level, int depth, boolean keepText, boolean appendOnly) {
        // Goes through the spacing handler, not straight to insertBlock.
        spacingHandler.setBlock(item, block, level, depth, keepText, appendOnly);
    }

    public void replaceBlock(PageItem item, TL_iv.PageBlock block) {
        // Atomic items keep their block; level and depth become 0, so converting a list entry
        // takes it out of the list.
        if (item == null || isAtomicBlock(item)) return;
        insertBlock(item, block, 0, 0, true, false);
    }

    /** Styles 0 to 3 are the heading sizes, largest first. */
    public void setBlockStyle(PageItem item, int style) {
        // Any style of 3 or more gives the smallest of the four.
        TL_iv.PageBlock heading = style == 0 ? new TL_iv.pageBlockHeading1() : style == 1 ? new TL_iv.pageBlockHeading2()
                : style == 2 ? new TL_iv.pageBlockHeading3() : new TL_iv.pageBlockHeading4();
        replaceBlock(item, heading);
    }

    /** The code language of a preformatted block; null or empty for none. */
    public void setItemText(PageItem item, String language) {
        if (item == null || !(item.block instanceof TL_iv.pageBlockPreformatted)) return;
        // A null language is stored as "", which means no language.
        editHistory.commitNow();
        ((TL_iv.pageBlockPreformatted) item.block).language = language != null ? language : "";
        adapter.update(false);
        editHistory.forceCommit();
        editorCallbacks.onContentChanged();
    }

    public void removeItemAt(int index) {
        if (index < 0 || index >= items.size()) return;
        // Removes only this item, and also drops its id from every details block's children; no
        // refresh or undo step happens here.
        removedIndex = index;
        PageItem removed = items.remove(index);
        for (PageItem p : items) if (p.children != null) p.children.remove(removed.id);
        // The page never ends up empty: a last removed item is replaced by an empty paragraph.
        if (items.isEmpty()) items.add(new PageItem(paragraph(null), 0, 0));
    }

    public boolean canIndent() {
        PageItem item = getCurrentItem();
        int index = item != null ? items.indexOf(item) : -1;
        // An entry may go only one level deeper than the item before it, and never past 15, the
        // last level refreshItems numbers: after a level-1 entry, a level-1 entry may go to 2, a
        // level-2 entry may not go to 3.
        return index > 0 && item.level > 0 && item.level < 15 && items.get(index - 1).level >= item.level;
    }

    public boolean canOutdent() {
        PageItem item = getCurrentItem();
        return item != null && item.level > 0;
    }

    public void indent(boolean in) {
        PageItem item = getCurrentItem();
        if (item == null || (in ? !canIndent() : !canOutdent())) return;
        editHistory.commitNow();
        item.level += in ? 1 : -1;
        // Back at level 0 the item loses its number and its to-do mark.
        if (item.level == 0) {
            item.depth = 0;
            item.expanded = false;
        }
        refreshItems();
        editHistory.forceCommit();
        focusItem(item);
        editorCallbacks.onContentChanged();
    }

    // ---- paste ----

    public ArrayList<PageItem> convertBlocks(List<TL_iv.PageBlock> blocks) {
        // Top-level blocks start at level 0 and belong to no details block.
        ArrayList<PageItem> out = new ArrayList<>();
        convert(blocks, 0, out, null);
        return out;
    }

    private void convert(List<TL_iv.PageBlock> blocks, int level, ArrayList<PageItem> out, PageItem details) {
        for (TL_iv.PageBlock block : blocks) {
            // out from here on holds the items made from this block; the details and quote cases
            // use that range.
            int from = out.size();
            if (block instanceof TL_iv.pageBlockList) {
                for (TL_iv.PageListItem li : ((TL_iv.pageBlockList) block).items) {
                    int at = out.size();
                    // A text entry becomes a paragraph one level deeper; a block entry is
                    // converted one level deeper, so nested lists nest further. The entry's
                    // checkbox and checked flags go on the first item it produced.
                    if (li instanceof TL_iv.TL_pageListItemText) out.add(new PageItem(paragraph(((TL_iv.TL_pageListItemText) li).text), level + 1, 0));
                    else convert(((TL_iv.TL_pageListItemBlocks) li).blocks, level + 1, out, null);
                    if (out.size() > at) {
                        out.get(at).expanded = li.checkbox;
                        out.get(at).focused = li.checked;
                    }
                }
            } else if (block instanceof TL_iv.pageBlockOrderedList) {
                // Numbers follow the entries, and refreshItems renumbers them later anyway.
                int n = 1;
                for (TL_iv.PageListOrderedItem li : ((TL_iv.pageBlockOrderedList) block).items) {
                    int at = out.size();
                    if (li instanceof TL_iv.TL_pageListOrderedItemText) out.add(new PageItem(paragraph(((TL_iv.TL_pageListOrderedItemText) li).text), level + 1, 0));
                    else convert(((TL_iv.TL_pageListOrderedItemBlocks) li).blocks, level + 1, out, null);
                    if (out.size() > at) {
                        out.get(at).depth = n++;
                        out.get(at).expanded = li.checkbox;
                        out.get(at).focused = li.checked;
                    }
                }
            } else if (block instanceof TL_iv.pageBlockDetails) {
                TL_iv.pageBlockDetails d = (TL_iv.pageBlockDetails) block;
                // A new details block keeps only the open state and title; its blocks become the
                // items that follow, and their ids are collected in children.
                TL_iv.pageBlockDetails head = new TL_iv.pageBlockDetails();
                head.open = d.open;
                head.title = d.title;
                PageItem item = new PageItem(head, level, 0);
                item.children = new ArrayList<Long>();
                out.add(item);
                convert(d.blocks, level, out, item);
            } else if (block instanceof TL_iv.pageBlockBlockquoteBlocks) {
                TL_iv.pageBlockBlockquoteBlocks q = (TL_iv.pageBlockBlockquoteBlocks) block;
                // Each quote gets a fresh id, and its caption is stored only when not empty. Every
                // item made from the quote gets the id at the front of mergedIds, so outer quotes
                // come first: quote A holding quote B holding P leaves P with [A, B].
                long quoteId = IdGenerator.next();
                if (q.caption != null && !(q.caption instanceof TL_iv.textEmpty)) richTextCache.put(quoteId, q.caption);
                convert(q.blocks, level, out, null);
                for (int i = from; i < out.size(); i++) out.get(i).mergedIds.add(0, quoteId);
            } else if (block instanceof TL_iv.pageBlockCover) {
                // A cover keeps only its inner block.
                convert(java.util.Collections.singletonList(((TL_iv.pageBlockCover) block).cover), level, out, details);
            } else if (block != null) {
                EditHistory.normalizeBlock(block);
                PageItem item = new PageItem(block, level, 0);
                // A document from a message is ready at once: state 2, the state buildMessage
                // treats as uploaded, with the document found by id among documents, which
                // setMessage loads before converting.
                if (block instanceof TL_iv.pageBlockDocument) {
                    item.spanInfo = new MediaItem();
                    item.spanInfo.state = 2;
                    for (TLRPC.Document d : documents) if (d.id == ((TL_iv.pageBlockDocument) block).document_id) item.spanInfo.document = d;
                }
                out.add(item);
            }
            // The range from from covers items made by nested lists and quotes too, so all of them
            // become content of the details block.
            if (details != null) {
                for (int i = from; i < out.size(); i++) details.children.add(out.get(i).id);
            }
        }
    }

    /**
     * Pastes items at the selection of the block at from: its text is cut there, the items go in
     * between, and the text after the selection follows as its own paragraph.
     */
    public boolean insertBlocks(int from, int to, int selStart, int selEnd, ArrayList<PageItem> parsed) {
        // Nothing is pasted for an out-of-range block or an empty list.
        if (from < 0 || from >= items.size() || parsed.isEmpty()) return false;
        editHistory.commitNow();
        PageItem target = items.get(from);
        // The pasted items go after the whole range of the later of from and to.
        int at = findBlockRangeEnd(Math.max(from, to)) + 1;
        if (!isAtomicBlock(target)) {
            SpannableStringBuilder text = BlockEditor.toSpannable(target.block);
            // The cut points are clamped to the text: with "Hello world", selStart 5 and selEnd 6,
            // the block keeps "Hello" and "world" becomes a new paragraph at the same level.
            int s = Math.min(selStart, text.length()), e = Math.min(Math.max(s, selEnd), text.length());
            CharSequence after = text.subSequence(e, text.length());
            BlockEditor.setText(target.block, text.subSequence(0, s));
            if (after.length() > 0) {
                TL_iv.pageBlockParagraph tail = paragraph(null);
                BlockEditor.setText(tail, after);
                // The tail goes in first at at, so addAll at the same index later places the
                // pasted items before it.
                items.add(at, new PageItem(tail, target.level, 0));
            }
            // A block cut at its very start that is now an empty top-level paragraph is removed,
            // and the insertion point moves back by one.
            if (s == 0 && isEmptyBlock(target)) {
                items.remove(from);
                at--;
            }
        }
        items.addAll(at, parsed);
        refreshItems();
        editHistory.forceCommit();
        // The caret ends at the last pasted item.
        focusItem(parsed.get(parsed.size() - 1));
        editorCallbacks.onContentChanged();
        return true;
    }

    // ---- the message ----

    public TL_iv.RichMessage buildMessage() {
        // Fields on screen are written back before the blocks are read.
        flushPendingChanges();
        TL_iv.RichMessage message = new TL_iv.RichMessage();
        message.blocks.addAll(build(items, 0, items.size()));
        message.photos.addAll(photos);
        message.documents.addAll(documents);
        // Each uploaded item's document: a file's upload (PageMediaLoadListener) does not go through updateBlock.
        for (PageItem item : items) {
            MediaItem m = item.spanInfo;
            // contains keeps a document listed once even when photos and uploads both bring it.
            if (m != null && m.state == 2 && m.document != null && !message.documents.contains(m.document)) message.documents.add(m.document);
        }
        return message;
    }

    /** The host, when it can send the message and the page has content. */
    public RichMessageProvider getRichMessageProvider() {
        // A page holding only empty top-level paragraphs gives null, as does a host that cannot
        // provide a message.
        if (!(editorCallbacks instanceof RichMessageProvider)) return null;
        for (PageItem item : items) if (!isEmptyBlock(item)) return (RichMessageProvider) editorCallbacks;
        return null;
    }

    public boolean canSend() {
        // Any running upload blocks sending, whatever the content.
        if (!pendingUploads.isEmpty()) return false;
        for (PageItem item : items) if (!isEmptyBlock(item)) return true;
        return false;
    }

    private TL_iv.PageBlock blockOf(PageItem item) {
        TL_iv.PageBlock block = item.block;
        // Text pending on the item is written into its block, and a cached rich text under
        // lastModified takes precedence; an anchor takes that text as its plain-text name. The
        // item's own block is changed in place.
        if (item.text != null) BlockEditor.setText(block, item.text);
        if (item.lastModified != 0 && richTextCache.get(item.lastModified) != null) {
            TL_iv.RichText text = richTextCache.get(item.lastModified);
            if (block instanceof TL_iv.pageBlockAnchor) ((TL_iv.pageBlockAnchor) block).name = RichTextFormatter.toPlainText(text);
            else BlockEditor.setText(block, RichTextFormatter.toCharSequence(text, null, true));
        }
        return block;
    }

    private ArrayList<TL_iv.PageBlock> build(List<PageItem> src, int from, int to) {
        return build(src, from, to, 0);
    }

    /**
     * The items past the first quote merged ids (mergedIds): consecutive items that share the
     * next id make one quote, its caption kept under that id.
     */
    private ArrayList<TL_iv.PageBlock> build(List<PageItem> src, int from, int to, int quote) {
        ArrayList<TL_iv.PageBlock> out = new ArrayList<>();
        // quote is the index into mergedIds to group by; items with ids only up to that index are
        // outside any further quote at this depth.
        int i = from;
        while (i < to) {
            PageItem item = src.get(i);
            // At quote 0, items with mergedIds [A], [A], [], [B] give quote A holding the first
            // two (built again at quote 1), then the plain block, then quote B.
            if (item.mergedIds.size() > quote) {
                Long id = item.mergedIds.get(quote);
                int j = i;
                while (j < to && src.get(j).mergedIds.size() > quote && id.equals(src.get(j).mergedIds.get(quote))) j++;
                TL_iv.pageBlockBlockquoteBlocks q = new TL_iv.pageBlockBlockquoteBlocks();
                // A quote without a cached caption gets an empty one.
                q.caption = richTextCache.containsKey(id) ? richTextCache.get(id) : new TL_iv.textEmpty();
                q.blocks = build(src, i, j, quote + 1);
                out.add(q);
                i = j;
            } else if (item.level > 0) {
                int j = i;
                while (j < to && src.get(j).level > 0 && src.get(j).mergedIds.size() <= quote) j++;
                out.add(buildList(src, i, j, 1));
                i = j;
            } else if (item.block instanceof TL_iv.pageBlockDetails) {
                // Bounded by to, so a details block inside a quote cannot pull in items beyond the
                // quote.
                int end = Math.min(to - 1, findBlockRangeEnd(i));
                TL_iv.pageBlockDetails d = (TL_iv.pageBlockDetails) blockOf(item);
                d.blocks = build(src, i + 1, end + 1, quote);
                out.add(d);
                i = end + 1;
            } else {
                out.add(blockOf(item));
                i++;
            }
        }
        return out;
    }

    private TL_iv.PageBlock buildList(List<PageItem> src, int from, int to, int level) {
        // The first entry decides between numbered and bulleted for the whole list.
        boolean ordered = src.get(from).depth > 0;
        TL_iv.pageBlockList list = new TL_iv.pageBlockList();
        TL_iv.pageBlockOrderedList olist = new TL_iv.pageBlockOrderedList();
        int i = from;
        while (i < to) {
            PageItem item = src.get(i);
            // An entry spans its item and every following item deeper than this level.
            int j = i + 1;
            while (j < to && src.get(j).level > level) j++;
            ArrayList<TL_iv.PageBlock> blocks = new ArrayList<>();
            TL_iv.PageBlock own = blockOf(item);
            // A lone paragraph at this level becomes a text entry; anything else becomes a block
            // entry with its own block and then a nested list of the deeper items. Levels 1,2,2,1
            // give an entry holding the paragraph and a two-item list, then a text entry.
            if (j > i + 1 || !(own instanceof TL_iv.pageBlockParagraph) || item.level > level) {
                if (item.level == level) blocks.add(own);
                // An item deeper than this level (a jump of two levels) opens the nested list with
                // itself and adds no block of its own.
                if (j > i + 1 || item.level > level) blocks.add(buildList(src, item.level > level ? i : i + 1, j, level + 1));
            }
            if (ordered) {
                TL_iv.PageListOrderedItem entry;
                if (blocks.isEmpty()) {
                    entry = new TL_iv.TL_pageListOrderedItemText();
                    ((TL_iv.TL_pageListOrderedItemText) entry).text = own.text;
                } else {
                    entry = new TL_iv.TL_pageListOrderedItemBlocks();
                    ((TL_iv.TL_pageListOrderedItemBlocks) entry).blocks = blocks;
                }
                // The to-do mark and its tick are stored as expanded and focused.
                entry.checkbox = item.expanded;
                entry.checked = item.focused;
                olist.items.add(entry);
            } else {
                TL_iv.PageListItem entry;
                if (blocks.isEmpty()) {
                    entry = new TL_iv.TL_pageListItemText();
                    ((TL_iv.TL_pageListItemText) entry).text = own.text;
                } else {
                    entry = new TL_iv.TL_pageListItemBlocks();
                    ((TL_iv.TL_pageListItemBlocks) entry).blocks = blocks;
                }
                entry.checkbox = item.expanded;
                entry.checked = item.focused;
                list.items.add(entry);
            }
            i = j;
        }
        return ordered ? olist : list;
    }

    // ---- media ----

    /** The block that shows media m of item: a group's entry for it, else the item's own block. */
    public static TL_iv.PageBlock createBlock(PageItem item, MediaItem m) {
        if (isGroupBlock(item.block) && item.children != null) {
            // In a group, children holds MediaItem objects, and a media's position there is its
            // position in the group's items.
            int index = item.children.indexOf(m);
            // The group's items are padded with empty blocks of m's kind until its index exists:
            // children [m0, m1, m2], one item and m = m2 add two blocks. Media not in children
            // gives null.
            ArrayList<TL_iv.PageBlock> group = item.block instanceof TL_iv.pageBlockCollage ? ((TL_iv.pageBlockCollage) item.block).items : ((TL_iv.pageBlockSlideshow) item.block).items;
            while (group.size() <= index) group.add(m.isVideo ? new TL_iv.pageBlockVideo() : new TL_iv.pageBlockPhoto());
            return index >= 0 ? group.get(index) : null;
        }
        // A single block follows its media: video makes it a video block, and a non-video without
        // audio turns a video block back into a photo.
        if (m.isVideo && !(item.block instanceof TL_iv.pageBlockVideo)) item.block = new TL_iv.pageBlockVideo();
        else if (!m.isVideo && m.audio == null && item.block instanceof TL_iv.pageBlockVideo) item.block = new TL_iv.pageBlockPhoto();
        EditHistory.normalizeBlock(item.block);
        return item.block;
    }

    /** An upload finished: its photo or document joins the message and the row shows it. */
    public void updateBlock(PageItem item) {
        MediaItem m = item.spanInfo;
        // Finished media joins the message once, whatever the number of updates.
        if (m != null && m.photo != null && !photos.contains(m.photo)) photos.add(m.photo);
        if (m != null && m.document != null && !documents.contains(m.document)) documents.add(m.document);
        if (item.children != null) {
            // A group's children are media items, each adding its own photo or document.
            for (Object child : item.children) {
                if (child instanceof MediaItem) {
                    MediaItem c = (MediaItem) child;
                    if (c.photo != null && !photos.contains(c.photo)) photos.add(c.photo);
                    if (c.document != null && !documents.contains(c.document)) documents.add(c.document);
                }
            }
        }
        rebindMedia(item, m);
    }

    /** Redraws the row of item after its media m changed; a failed item leaves a group. */
    public void rebindMedia(PageItem item, MediaItem m) {
        // State 3 takes the media out of its group, and a group left empty leaves the page; this
        // records no undo step.
        if (m != null && m.state == 3 && item.children != null && item.children.remove(m) && item.children.isEmpty()) {
            items.remove(item);
        }
        // The row is laid out again when attached, then rows are rebuilt.
        View view = findViewForItem(item);
        if (view != null) {
            view.requestLayout();
            view.invalidate();
        }
        adapter.update(false);
    }

    public void prepareItem(PageItem item) {
        // An existing atomic block is kept; a missing or text block becomes an empty video block.
        if (item.block == null || !isAtomicBlock(item)) item.block = new TL_iv.pageBlockVideo();
        EditHistory.normalizeBlock(item.block);
        adapter.update(false);
    }

    /** A converted video is ready: its upload starts. */
    public void startPlayback(PageItem item, MediaItem m, String caption, boolean isVideo, int width, int height, int duration) {
        m.isVideo = isVideo;
        m.duration = duration;
        // A non-null caption replaces m.path, which the upload task then reads.
        if (caption != null) m.path = caption;
        startUpload(item, m, new MediaUploadTask(currentAccount, m.path, isVideo, width, height, duration, new MediaItemCallback(item, m, this)));
    }

    public void startUpload(PageItem item, MediaItem m, MediaUploadTask task) {
        // State 1 while uploading; a group keeps its first media as spanInfo, and m is listed once
        // in pendingUploads.
        m.state = 1;
        m.task = task;
        item.spanInfo = item.spanInfo != null ? item.spanInfo : m;
        if (!pendingUploads.contains(m)) pendingUploads.add(m);
        task.startProcessing();
    }

    private MediaItem mediaFor(MessageInfo info) {
        MediaItem m = new MediaItem();
        m.path = info.path;
        m.isVideo = info.isVideo;
        m.width = info.width;
        m.height = info.height;
        // The offsets are cut to whole numbers.
        m.offsetX = (int) info.extraX;
        m.offsetY = (int) info.extraY;
        return m;
    }

    private MediaUploadTask uploadOf(PageItem item, MediaItem m) {
        return new MediaUploadTask(currentAccount, m.path, m.isVideo, m.width, m.height, m.duration, new MediaItemCallback(item, m, this));
    }

    public void addItem(MessageInfo info) {
        MediaItem m = mediaFor(info);
        PageItem item = new PageItem(m.isVideo ? new TL_iv.pageBlockVideo() : new TL_iv.pageBlockPhoto(), 0, 0);
        EditHistory.normalizeBlock(item.block);
        item.spanInfo = m;
        // insertBlock wraps the block in a PageItem of its own, so the inserted item is found by
        // block identity and given m.
        insertBlock(getCurrentItem(), item.block, 0, 0, false, true);
        PageItem inserted = null;
        for (PageItem p : items) if (p.block == item.block) inserted = p;
        if (inserted != null) {
            inserted.spanInfo = m;
            startUpload(inserted, m, uploadOf(inserted, m));
        }
    }

    public void addToGroup(PageItem group, MessageInfo info) {
        MediaItem m = mediaFor(info);
        // No undo step is recorded for joining a group.
        if (group.children == null) group.children = new ArrayList<>();
        group.children.add(m);
        createBlock(group, m);
        startUpload(group, m, uploadOf(group, m));
        adapter.update(false);
    }

    public void addPhoto(MessageObject photo) {
        if (photo == null) return;
        // Only the attach path is taken; the other fields are zero or false, so the media is a
        // photo.
        MessageInfo info = new MessageInfo(0, photo.messageOwner != null ? photo.messageOwner.attachPath : null, 0, false, 0, 0);
        addItem(info);
    }

    public void addFile(String path) {
        TLRPC.TL_document document = new TLRPC.TL_document();
        TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
        name.file_name = new java.io.File(path).getName();
        document.attributes.add(name);
        // The generic binary type keeps it a document block, never audio.
        document.mime_type = "application/octet-stream";
        addDocument(document, path);
    }

    public void addDocument(TLRPC.Document document, String path) {
        // An audio MIME type gives an audio block with an audio listener; any other type, or a
        // null one, gives a document.
        boolean audio = document.mime_type != null && document.mime_type.startsWith("audio/");
        TL_iv.PageBlock block = audio ? new TL_iv.pageBlockAudio() : new TL_iv.pageBlockDocument();
        EditHistory.normalizeBlock(block);
        insertBlock(getCurrentItem(), block, 0, 0, false, true);
        PageItem item = null;
        for (PageItem p : items) if (p.block == block) item = p;
        if (item == null) return;
        MediaItem m = new MediaItem();
        m.path = path;
        m.document = document;
        item.spanInfo = m;
        MediaUploadTask task = audio ? new MediaUploadTask(currentAccount, path, document, new PageAudioLoadListener(item, m, this))
                : new MediaUploadTask(currentAccount, path, document, new PageMediaLoadListener(this, m, item, path));
        startUpload(item, m, task);
    }

    public Object getMapDelegate() {
        return this;
    }

    // ---- tables ----

    public void beginTableSelection(PageBlockSet table) {
        // Switching tables clears the old table's selection first, so only one table shows
        // selected cells.
        if (selectedTable != null && selectedTable != table) selectedTable.selectedCells.clear();
        selectedTable = table;
        activeTableBlock = table;
        cellSelectionMode = true;
        // The table's fields stay locked while its cells are selected.
        table.setLocked(true);
    }

    public void endTableSelection() {
        cellSelectionMode = false;
        selectingTableCells = false;
        if (selectedTable != null) {
            selectedTable.setLocked(false);
            selectedTable.selectedCells.clear();
            selectedTable.notifySelectionChanged();
        }
        selectedTable = null;
        closeMenus(false);
    }

    public void onTableSelected(PageBlockSet table) {
        selectedTable = table;
        showCellMenu();
    }

    public void onSelectionCleared() {
        if (cellMenu != null) {
            cellMenu.dismiss();
            cellMenu = null;
        }
    }

    public void editTable(PageBlockSet table) {
        beginTableSelection(table);
        showCellMenu();
    }

    /** Row and column actions for the selected cells. */
    public void showCellMenu() {
        PageBlockSet table = selectedTable;
        if (table == null || table.selectedCells.isEmpty()) return;
        if (cellMenu != null) cellMenu.dismiss();
        selectionBusy = true;
        // selectionBusy is raised only while the menu is built and shown.
        BottomSheetBuilder menu = editorCallbacks.createSelectionMenu(table);
        // Actions 0 to 3 are row above, row below, column left and column right.
        menu.add(R.drawable.msg_add, LocaleController.getString(0, "EditorRowAbove"), () -> tableChange(table, 0), false);
        menu.add(R.drawable.msg_add, LocaleController.getString(0, "EditorRowBelow"), () -> tableChange(table, 1), false);
        menu.add(R.drawable.msg_add, LocaleController.getString(0, "EditorColumnLeft"), () -> tableChange(table, 2), false);
        menu.add(R.drawable.msg_add, LocaleController.getString(0, "EditorColumnRight"), () -> tableChange(table, 3), false);
        menu.onDismiss = new app.stickers.ResultTask(12, this, menu, table);
        cellMenu = menu;
        menu.show();
        selectionBusy = false;
    }

    private void tableChange(PageBlockSet table, int action) {
        editHistory.commitNow();
        // action 0 inserts a row above, 1 below; action 2 a column to the left, 3 to the right.
        if (action < 2) table.insertRow(action == 0);
        else table.insertColumn(action == 2);
        editHistory.forceCommit();
        editorCallbacks.onContentChanged();
    }

    /** A long press on a row or column band selects that whole row or column. */
    public boolean handleTableLongPress(PageBlockSet table, int x, int y) {
        // A row band is tested first; a column is looked for only when the press is on no row.
        int row = table.rowAt(x, y), column = row < 0 ? table.columnAt(x, y) : -1;
        if (row < 0 && column < 0 || table.model == null) return false;
        beginTableSelection(table);
        TableModel m = table.model;
        // Selects from the first to the last cell of the row or column in the model's grid.
        if (row >= 0) table.selectRange(m.cellGrid[row][0], m.cellGrid[row][m.columnCount - 1]);
        else table.selectRange(m.cellGrid[0][column], m.cellGrid[m.rowCount - 1][column]);
        return true;
    }

    // ---- touch ----

    public void stopScrolling() {
        stopScroll();
    }

    /** A long press outside text on a block row opens its options. */
    public boolean handleBlockLongPress(View view, float x, float y) {
        return textSelectionHelper != null && textSelectionHelper.isSelectionActive();
    }

    public void onViewLongPressed(View view) {
        PageItem item = rowOf(view);
        if (item == null) return;
        // Remembered so menu actions still find this block once focus has moved.
        lastFocusedItem = item;
        showBlockMenu(view, item);
    }

    /** The block the command was typed in ("> " or "/quote") becomes a quote. */
    public void openBlockOptions() {
        // The pending item is used once and then forgotten.
        PageItem item = pendingItem != null ? pendingItem : getCurrentItem();
        pendingItem = null;
        if (item == null) return;
        TL_iv.pageBlockBlockquote quote = new TL_iv.pageBlockBlockquote();
        quote.caption = new TL_iv.textEmpty();
        spacingHandler.setBlock(item, quote, 0, 0, false, false);
    }

    /** Move up, move down and delete for one block. */
    public void showBlockMenu(View anchor, PageItem item) {
        closeMenus(false);
        BottomSheetBuilder menu = editorCallbacks.createSelectionMenu(anchor);
        int index = items.indexOf(item);
        menu.addIf(R.drawable.msg_add, LocaleController.getString(0, "EditorMoveUp"), () -> moveItem(item, -1), index > 0);
        // Move down needs an item after the block's whole range, so a details block at the end
        // cannot move down.
        menu.addIf(R.drawable.msg_add, LocaleController.getString(0, "EditorMoveDown"), () -> moveItem(item, 1), index >= 0 && findBlockRangeEnd(index) < items.size() - 1);
        menu.add(R.drawable.ic_close_white, LocaleController.getString(0, "EditorDeleteBlock"), () -> blockRemover.removeBlock(item), true);
        activePopup = menu;
        menu.show();
    }

    public void moveItem(PageItem item, int direction) {
        int index = items.indexOf(item);
        // The whole range moves: a details block carries its content.
        int end = index >= 0 ? findBlockRangeEnd(index) : -1;
        if (index < 0 || direction < 0 && index == 0 || direction > 0 && end >= items.size() - 1) return;
        editHistory.commitNow();
        ArrayList<PageItem> range = new ArrayList<>(items.subList(index, end + 1));
        items.subList(index, end + 1).clear();
        int neighbour = direction < 0 ? index - 1 : index;
        // Moving up jumps over a whole details block: with [A, D, c1, c2] left after removing B,
        // the scan finds D, whose range reaches c2, so B goes in before D. A details block that
        // holds the moved item is not jumped over.
        for (int j = index - 2; direction < 0 && j >= 0; j--) {
            if (findBlockRangeEnd(j) >= index - 1 && !items.get(j).children.contains(item.id)) neighbour = j;
        }
        // Moving down puts the range after the whole range of the next block: [D, c1, B] with A
        // moved down gives [D, c1, A, B].
        if (direction > 0) neighbour = findBlockRangeEnd(neighbour) + 1;
        items.addAll(Math.max(0, Math.min(neighbour, items.size())), range);
        // Moved items keep their old ids, so refreshItems does not add them to the details block
        // they land after.
        refreshItems();
        editHistory.forceCommit();
        editorCallbacks.onContentChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every press starts fresh: the long press is not yet handled and the timer
                // restarts for the view under the finger.
                longPressHandled = false;
                pressX = ev.getX();
                pressY = ev.getY();
                pressedView = findChildViewUnder(ev.getX(), ev.getY());
                // A press during a cross-block selection records its point and sets
                // pendingTouchFocus.
                if (textSelectionHelper != null && textSelectionHelper.isSelectionActive()) {
                    pendingTouchFocus = true;
                    pendingTouchX = ev.getX();
                    pendingTouchY = ev.getY();
                }
                removeCallbacks(longPressTask);
                if (pressedView != null) postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (selectingTableCells && selectedTable != null) {
                    int[] loc = new int[2];
                    selectedTable.getLocationInWindow(loc);
                    int[] own = new int[2];
                    getLocationInWindow(own);
                    // Converts from page to table coordinates through window positions: a table at
                    // window x 100, the page at 20, and a touch at 150 give cell x 70.
                    TL_iv.pageTableCell cell = selectedTable.cellAt((int) (ev.getX() + own[0] - loc[0]), (int) (ev.getY() + own[1] - loc[1]));
                    if (cell != null && cell != selectionEndCell) {
                        selectionEndCell = cell;
                        selectedTable.selectRange(selectionStartCell, cell);
                    }
                    // The drag is consumed so the list does not scroll while cells are selected.
                    return true;
                }
                // Moving beyond the touch slop on either axis means a scroll, not a long press.
                if (Math.abs(ev.getX() - pressX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(ev.getY() - pressY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPressTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressTask);
                pendingTouchFocus = false;
                // Ends a cell drag, lets parents intercept touches again and reports the final
                // selection.
                if (selectingTableCells) {
                    selectingTableCells = false;
                    requestDisallowInterceptTouchEvent(false);
                    if (selectedTable != null) selectedTable.notifySelectionChanged();
                    return true;
                }
                // After a long press was handled, children get a CANCEL instead of the UP, so the
                // press does not also count as a tap.
                if (longPressHandled) {
                    longPressHandled = false;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public View findChildViewUnder(float x, float y) {
        // From the last child, so a view drawn on top wins where rows overlap.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) return child;
        }
        return null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the shimmer covers them; invalidating every frame keeps it
        // moving while visible.
        super.dispatchDraw(canvas);
        if (loadingState.visible) {
            loadingState.drawable.setBounds(0, 0, getWidth(), getHeight());
            loadingState.drawable.draw(canvas);
            invalidate();
        }
    }

    // ---- actions of the editor toolbar ----

    public void onMenuButtonClick(View view) {
        PageItem item = getCurrentItem();
        if (item != null) showBlockMenu(view, item);
    }

    public void onPrimaryAction() {
        // The three primary toolbar actions toggle bold, italic and monospace.
        toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_BOLD);
    }

    public void onSecondaryAction() {
        toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_ITALIC);
    }

    public void onTertiaryAction() {
        toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_MONO);
    }

    /** Sets or clears one style over the selection of the focused field. */
    public void toggleStyle(int flag) {
        RichEditText e = getActiveEditText();
        if (e == null) return;
        // Works only on a non-empty selection, in either direction.
        int start = Math.min(e.getSelectionStart(), e.getSelectionEnd()), end = Math.max(e.getSelectionStart(), e.getSelectionEnd());
        if (start < 0 || end <= start) return;
        editHistory.commitNow();
        Editable text = e.getText();
        boolean had = false;
        // If any style span in the selection has the flag, the flag is taken away; otherwise it is
        // added.
        for (org.telegram.ui.Components.StyledSpan s : text.getSpans(start, end, org.telegram.ui.Components.StyledSpan.class)) {
            if ((s.style.flags & flag) != 0) had = true;
        }
        if (had) {
            for (org.telegram.ui.Components.StyledSpan s : text.getSpans(start, end, org.telegram.ui.Components.StyledSpan.class)) {
                int ss = text.getSpanStart(s), se = text.getSpanEnd(s), flags = s.style.flags;
                text.removeSpan(s);
                // Each span is split at the selection: parts outside keep all their flags, and the
                // part inside keeps the other flags. Bold+italic over 0..10 with 3..6 selected,
                // after toggling bold: bold+italic 0..3 and 6..10, italic 3..6.
                if (ss < start) text.setSpan(new org.telegram.ui.Components.StyledSpan(new org.telegram.ui.Components.TextSpanStyle(flags), 0), ss, start, 33);
                if (se > end) text.setSpan(new org.telegram.ui.Components.StyledSpan(new org.telegram.ui.Components.TextSpanStyle(flags), 0), end, se, 33);
                if ((flags & ~flag) != 0) text.setSpan(new org.telegram.ui.Components.StyledSpan(new org.telegram.ui.Components.TextSpanStyle(flags & ~flag), 0), Math.max(ss, start), Math.min(se, end), 33);
            }
        } else {
            // Adds one span with only this flag; spans already there keep their own.
            text.setSpan(new org.telegram.ui.Components.StyledSpan(new org.telegram.ui.Components.TextSpanStyle(flag), 0), start, end, 33);
        }
        editHistory.forceCommit();
        editorCallbacks.onContentChanged();
    }

    // ---- loading and the sheet's actions ----

    /** Shows a message for editing; its photos and documents stay available to its blocks. */
    public void setMessage(TL_iv.RichMessage message) {
        // Everything from the previous message goes first; documents load before convertBlocks,
        // which looks them up by id.
        items.clear();
        photos.clear();
        documents.clear();
        if (message != null) {
            photos.addAll(message.photos);
            documents.addAll(message.documents);
            items.addAll(convertBlocks(message.blocks));
        }
        // A message with no blocks still leaves one empty paragraph.
        if (items.isEmpty()) items.add(new PageItem(paragraph(null), 0, 0));
        // Loaded items count as known, so none joins a details block by position alone; their
        // children were set by convertBlocks.
        knownId = PageItem.nextId - 1;
        refreshItems();
        // The loaded message starts a new undo history.
        editHistory.reset();
        editorCallbacks.onContentChanged();
    }

    /** A new empty paragraph after the current block. */
    public void onAddClick() {
        // Always appends, even after an empty paragraph.
        insertBlock(getCurrentItem(), paragraph(null), 0, 0, false, true);
    }

    public void onMenuClick(View view) {
        PageItem item = getCurrentItem();
        if (item != null) showBlockMenu(view, item);
    }

    /** Bold, italic, monospace and strikethrough for the selected text. */
    public void onFormatClick() {
        RichEditText e = getActiveEditText();
        if (e == null) return;
        BottomSheetBuilder menu = editorCallbacks.createSelectionMenu(e);
        // The menu offers four style toggles for the focused field's selection.
        menu.add(R.drawable.msg_edit, LocaleController.getString(0, "EditorBold"), () -> toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_BOLD), false);
        menu.add(R.drawable.msg_edit, LocaleController.getString(0, "EditorItalic"), () -> toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_ITALIC), false);
        menu.add(R.drawable.msg_edit, LocaleController.getString(0, "EditorMono"), () -> toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_MONO), false);
        menu.add(R.drawable.msg_edit, LocaleController.getString(0, "EditorStrike"), () -> toggleStyle(org.telegram.ui.Components.TextSpanStyle.FLAG_STRIKE), false);
        activePopup = menu;
        menu.show();
    }

    public void onMediaClick() {
        editorCallbacks.onMenuItemSelected(3);
    }

    /** The selected text becomes a link to the address typed in. */
    public void onLinkClick() {
        RichEditText e = getActiveEditText();
        if (e == null) return;
        // The range is taken now; the callback runs later and checks that it still fits the text.
        int start = Math.min(e.getSelectionStart(), e.getSelectionEnd()), end = Math.max(e.getSelectionStart(), e.getSelectionEnd());
        if (start < 0 || end <= start) return;
        DialogHolder.show(getContext(), "https://", url -> {
            if (url == null || ((String) url).trim().isEmpty() || end > e.length()) return;
            editHistory.commitNow();
            // Links already in the range are removed so only the new one stays.
            RichTextFormatter.removeLinkSpans(e.getText(), start, end);
            e.getText().setSpan(new android.text.style.URLSpan(((String) url).trim()), start, end, 33);
            editHistory.forceCommit();
            editorCallbacks.onContentChanged();
        }, resourcesProvider);
    }

    /** The focused editor shows its block again after the block changed under it. */
    public void rebindFocusedEditor() {
        // Walks up from the focused view to the nearest block editor, if any.
        View v = findFocus();
        while (v != null && !(v instanceof BlockEditor)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v != null) ((BlockEditor) v).rebuild();
    }

    /** A popup closed: with apply the pending selection is kept, else it ends. */
    public void finishInteraction(boolean apply) {
        if (!apply) {
            // Without apply, any text or table selection ends; both pending targets drop in either
            // case.
            if (textSelectionHelper != null && textSelectionHelper.isSelectionActive()) textSelectionHelper.clear(true);
            if (cellSelectionMode) endTableSelection();
        }
        pendingItem = null;
        pendingTarget = null;
    }
}
