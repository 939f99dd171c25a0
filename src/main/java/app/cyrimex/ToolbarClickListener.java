/*
 * One click listener class serves the editor's toolbar and menu buttons, and the action number
 * fixed at construction picks what onClick does with the EditorFragment and its pageView. The
 * actions cover dismissing popups, back, redo, undo, the insert menu, toggling the emoji panel and
 * the block-type options sheet. They also cover inserting or editing a table, the math dialog,
 * opening a panel, dismissing progress, committing, and forwarding to the page view's own
 * handlers; unknown numbers go to handleDefaultAction. Actions 6, 7 and 8 first dismiss any open
 * options menu, so only one is kept in optionsMenu.
 */
package app.cyrimex;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.ay;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.EmojiButtonState;

import ru.koddela.telegram.demo.R;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final EditorFragment fragment;

    public ToolbarClickListener(EditorFragment f, int a) {
        action = a;
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0 -> fragment.dismissPopups();
            case 1 -> {
                // The page view gets the back press first; the fragment finishes only when
                // handleBackPress returns false.
                if (!fragment.pageView.handleBackPress()) fragment.finishFragment();
            }
            case 2 -> {
                // Redo and undo do nothing while there is no edit history.
                EditHistory hi = fragment.pageView.editHistory;
                if (hi != null) hi.redo();
            }
            case 3 -> {
                EditHistory hi = fragment.pageView.editHistory;
                if (hi != null) hi.undo();
            }
            case 4 -> EditorFragment.showInsertMenu(fragment);
            case 5 -> {
                EditorFragment f = fragment;
                // When the panel is showing, it is hidden and focus and the soft keyboard go back
                // to the active editor, if any.
                if (f.emojiPanelVisible) {
                    f.hideEmojiPanel(true);
                    RichEditText ed = f.pageView.getActiveEditText();
                    if (ed != null) {
                        ed.requestEditFocus();
                        org.telegram.messenger.AndroidUtilities.showKeyboard(ed);
                    }
                } else {
                    // The panel is created once, hidden, and inserted at bottomPanel's index,
                    // which puts it before bottomPanel in drawing order; if bottomPanel is not a
                    // child, it is appended at the end.
                    if (f.emojiView == null) {
                        f.emojiView = new ay(
                                f, true, false, false,
                                f.getParentActivity(), true, null, f.contentView, true,
                                f.getResourceProvider(), false, false);
                        f.emojiView.setVisibility(View.GONE);
                        f.emojiView.I2 = false;
                        f.emojiView.setDelegate(new EmojiPanelListener(f));
                        int kbdIdx = f.contentView.indexOfChild(f.bottomPanel);
                        if (kbdIdx < 0) kbdIdx = f.contentView.getChildCount();
                        FrameLayout.LayoutParams lp = LayoutParamsFactory.frameParams(
                                -1, f.getEmojiPanelHeight(), Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                        lp.bottomMargin = f.bottomInset;
                        f.contentView.addView(
                                f.emojiView, kbdIdx,
                                lp);
                    }
                    // Height and bottom margin are applied again on every show, not only at
                    // creation, so they follow the current getEmojiPanelHeight and bottomInset.
                    int panelH = f.getEmojiPanelHeight();
                    FrameLayout.LayoutParams plp = (FrameLayout.LayoutParams)
                            f.emojiView.getLayoutParams();
                    if (plp == null) {
                        plp = LayoutParamsFactory.frameParams(-1, panelH, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
                    } else {
                        plp.height = panelH;
                    }
                    plp.bottomMargin = f.bottomInset;
                    f.emojiView.setLayoutParams(plp);
                    f.emojiView.setVisibility(View.VISIBLE);
                    f.emojiPanelVisible = true;
                    // The offset is panel height plus inset; a 300 px panel over a 48 px inset
                    // gives 348.
                    f.emojiPanelOffset = panelH + f.bottomInset;
                    RichEditText ed = f.pageView.getActiveEditText();
                    if (ed != null) {
                        // The keyboard is hidden while the panel shows, and the button switches to
                        // its KEYBOARD state.
                        org.telegram.messenger.AndroidUtilities.hideKeyboard(ed);
                    }
                    f.updateLayout();
                    f.emojiButton.setState(EmojiButtonState.KEYBOARD, true);
                }
            }
            case 6 -> {
                if (fragment.optionsMenu != null) {
                    fragment.optionsMenu.dismiss();
                    fragment.optionsMenu = null;
                }
                BottomSheetBuilder b = BottomSheetBuilder.make(
                        fragment, v);
                b.forceTop = true;
                EditorFragment f = fragment;
                PageItem item = f.pageView.getCurrentItem();
                // The paragraph entry is checked when there is no item or the item is not nested.
                boolean isPara =
                        item == null || !item.isNested();
                // The paragraph, list, ordered-list and to-do entries carry BlockTypeAction codes
                // 5 to 8.
                b.add(isPara,
                        R.drawable.field_carret_empty, null,
                        LocaleController.getString(2131753999, null),
                        new BlockTypeAction(f, item, 5));
                // Checked for a nested item that is neither expanded nor indented.
                b.add(item != null && item.isNested()
                                && !item.isExpandedNested()
                                && !item.isIndented(),
                        R.drawable.iv_list, null,
                        LocaleController.getString(2131754005, null),
                        new BlockTypeAction(f, item, 6));
                // Checked for a nested, not expanded, indented item.
                b.add(item != null && item.isNested()
                                && !item.isExpandedNested()
                                && item.isIndented(),
                        R.drawable.iv_ordered_list, null,
                        LocaleController.getString(2131754002, null),
                        new BlockTypeAction(f, item, 7));
                // Checked for a nested, expanded, non-indented item; a nested item that is both
                // expanded and indented leaves all four block-type entries unchecked.
                b.add(item != null && item.isNested()
                                && item.isExpandedNested()
                                && !item.isIndented(),
                        R.drawable.iv_todo, null,
                        LocaleController.getString(2131754004, null),
                        new BlockTypeAction(f, item, 8));
                boolean isDetails = item != null
                        && item.block
                        instanceof
                        TL_iv.pageBlockDetails;
                // The details entry is checked only for a details block.
                b.add(isDetails,
                        R.drawable.iv_details, null,
                        LocaleController.getString(
                                2131753987, null),
                        new LongPressTask(
                                f.pageView, 1));
                // The gap and indent entries are added only when the page can indent or outdent.
                InstantPageActivity activity = f.pageView;
                boolean canInc = activity.canIndent();
                boolean canDec = activity.canOutdent();
                if (canInc || canDec) {
                    b.addGap();
                    if (canInc) {
                        b.add(R.drawable.iv_list_tab,
                                LocaleController.getString(
                                        2131754013, null),
                                new IndentAction(f, b, 0),
                                false);
                    }
                    if (canDec) {
                        b.add(
                                R.drawable.iv_list_untab,
                                LocaleController.getString(
                                        2131753998, null),
                                new IndentAction(f, b, 1),
                                false);
                    }
                }
                b.ignoreX = true;
                b.show();
                f.optionsMenu = b;
            }
            case 7 -> {
                if (fragment.optionsMenu != null) {
                    fragment.optionsMenu.dismiss();
                    fragment.optionsMenu = null;
                }
                InstantPageActivity ctx = fragment.pageView;
                PageBlockSet tbv = ctx.selectedTable;
                // With no selected table, the focused table is tried: if the focused view is one
                // of its cell editors, table selection starts with that cell.
                if (tbv == null) {
                    PageBlockSet focusedTable = ctx.getFocusedTable();
                    if (focusedTable != null && focusedTable.getModel() != null) {
                        TL_iv.pageTableCell tc = null;
                        View focused = fragment.pageView.findFocus();
                        if (focused instanceof RichEditText) {
                            PageItem2 cellItem =
                                    focusedTable.findCellView((RichEditText) focused);
                            if (cellItem != null) {
                                tc = cellItem.cell;
                            }
                        }
                        if (tc != null) {
                            fragment.pageView.beginTableSelection(focusedTable);
                            // The grid is invalidated and listeners notified only when add returns
                            // true, that is when the cell was newly added.
                            if (focusedTable.selectedCells.add(tc)) {
                                focusedTable.grid.invalidate();
                                focusedTable.notifySelectionChanged();
                            }
                            tbv = focusedTable;
                        }
                    }
                }
                // A table with a model and selected cells is edited; otherwise a new 2 by 2 table
                // is inserted.
                if (tbv != null
                        && tbv.getModel() != null
                        && !tbv.selectedCells.isEmpty()) {
                    fragment.pageView.editTable(tbv);
                } else {
                    fragment.pageView.insertBlock(BlockEditor
                            .createTable(2, 2));
                }
            }
            case 8 -> {
                if (fragment.optionsMenu != null) {
                    fragment.optionsMenu.dismiss();
                    fragment.optionsMenu = null;
                }
                PageItem item = fragment.pageView.getCurrentItem();
                // A math block is used only when the current item's block is a pageBlockMath; the
                // dialog opens with its source, or with empty text when there is none.
                TL_iv.pageBlockMath math =
                        (item != null
                                && item.block
                                instanceof
                                TL_iv.pageBlockMath)
                                ? (TL_iv.pageBlockMath)
                                item.block
                                : null;
                DialogHolder.show(
                        fragment.getParentActivity(),
                        math != null && !TextUtils.isEmpty(
                                        math.source)
                                ? math.source : "",
                        new app.dispatch.IndexedAction(
                                21, fragment, math),
                        fragment
                                .getResourceProvider());
            }
            case 9 -> {
                // pendingBlock is cleared before the panel opens.
                fragment.pageView.pendingBlock = null;
                fragment.openPanel(90, 0);
            }
            case 10 -> {
                fragment.dismissPopups();
                // After the popups, any progress view is dismissed and dropped.
                if (fragment.progressView != null) {
                    fragment.progressView.dismiss();
                    fragment.progressView = null;
                }
            }
            case 11 -> {
                // Changes are committed before updateButtons runs, so the buttons are refreshed
                // from the committed state.
                fragment.pageView.commitChanges();
                fragment.updateButtons();
            }
            // Actions 12 to 15 pass straight through to the page view's handlers.
            case 12 -> fragment.pageView
                    .onMenuButtonClick(v);
            case 13 -> fragment.pageView.onPrimaryAction();
            case 14 -> fragment.pageView.onSecondaryAction();
            case 15 -> fragment.pageView.onTertiaryAction();
            default -> fragment.handleDefaultAction();
        }
    }
}
