/*
 * Runs one of several deferred host actions picked by the action code, most of them a single host
 * call. Action 2 resolves a long press on host.pressedView by checking block handlers, button
 * rows, tables and editors in that order. It either consumes the press by setting longPressHandled
 * or hands the view to onViewLongPressed.
 */
package app.cyrimex;

import android.view.HapticFeedbackConstants;
import android.view.View;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.BottomSheetBuilder;

public final class LongPressTask implements Runnable {
	public final int action;
	public final InstantPageActivity host;

	public LongPressTask(InstantPageActivity host, int action) {
		this.action = action;
		this.host = host;
	}

	@Override
	public void run() {
		switch (action) {
			case 0: {
				host.flushPendingChanges();
				return;
			}
			case 1: {
				host.refreshItems();
				return;
			}
			case 2: {
				if (host.pressedView == null) return;
				if (host.textSelectionHelper.x()) return;
				if (host.handleBlockLongPress(host.pressedView, host.pressX, host.pressY)) {
					host.longPressHandled = true;
					return;
				}
				// Converts the press point into the pressed view's coordinates by removing the
				// view's offset and the host's. For example, pressX 300 with view left 40 and host
				// left 10 gives innerX 250.
				int innerX = (int) (host.pressX - host.pressedView.getLeft() - host.getLeft());
				int innerY = (int) (host.pressY - host.pressedView.getTop() - host.getTop());
				View target = host.pressedView;
				if (target instanceof ButtonRowView) {
					ButtonRowView buttonRowView = (ButtonRowView) target;
					int[] location = new int[2];
					buttonRowView.getLocationOnScreen(location);
					// Adding the row's screen location gives screen coordinates for containsPoint.
					// A press on the add button, the more button or any inline button is consumed,
					// so no generic long press starts; every buttonViews entry must be an
					// InlineButtonView.
					float rx = innerX + location[0];
					float ry = innerY + location[1];
					if (ButtonRowView.containsPoint(buttonRowView.addButton, rx, ry)
							|| ButtonRowView.containsPoint(buttonRowView.moreButton, rx, ry)) {
						host.longPressHandled = true;
						return;
					}
					ArrayList buttonViews = buttonRowView.buttonViews;
					int size2 = buttonViews.size();
					for (int i = 0; i < size2; i++) {
						Object view = buttonViews.get(i);
						InlineButtonView inlineButtonView = (InlineButtonView) view;
						if (ButtonRowView.containsPoint(inlineButtonView, rx, ry)) {
							host.longPressHandled = true;
							return;
						}
					}
				}
				target = host.pressedView;
				if (target instanceof PageBlockSet) {
					PageBlockSet tableBlockView = (PageBlockSet) target;
					if (host.handleTableLongPress(tableBlockView, innerX, innerY)) {
						try {
							tableBlockView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
						} catch (Exception ignore) {
						}
						host.longPressHandled = true;
						return;
					}
					// A press on a cell starts cell selection. Any open popup is dismissed,
					// scrolling stops, the parent may no longer intercept touches, and the range
					// begins and ends at that cell; haptic feedback errors are ignored.
					TL_iv.pageTableCell cell = tableBlockView.cellAt(innerX, innerY);
					if (cell != null) {
						BottomSheetBuilder popup = host.activePopup;
						if (popup != null) {
							host.activePopup = null;
							popup.dismiss();
						}
						host.beginTableSelection(tableBlockView);
						host.stopScrolling();
						host.requestDisallowInterceptTouchEvent(true);
						host.selectingTableCells = true;
						host.selectionStartCell = cell;
						host.selectionEndCell = cell;
						tableBlockView.selectRange(cell, cell);
						try {
							tableBlockView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
						} catch (Exception e) {}
						host.longPressHandled = true;
						return;
					}
					// A table press outside any cell skips the editor checks below.
					host.onViewLongPressed(host.pressedView);
					return;
				}
				target = host.pressedView;
				if (target instanceof BlockEditor) {
					BlockEditor blockEditor = (BlockEditor) target;
					RichEditText secondaryEditor = blockEditor.captionField;
					RichEditText primaryEditor = blockEditor.textField;
					View container = blockEditor.textContainer;
					// The main field sits inside textContainer, so both offsets are added, while
					// the caption's own position is used as is and counts only while visible. A
					// press inside either field is consumed so that the field handles it.
					int absLeft = container.getLeft() + primaryEditor.getLeft();
					int absTop = container.getTop() + primaryEditor.getTop();
					if (BlockEditor.isInsideEditor(primaryEditor, absLeft, absTop, innerX, innerY)) {
						host.longPressHandled = true;
						return;
					}
					if (secondaryEditor.getVisibility() == View.VISIBLE
							&& BlockEditor.isInsideEditor(secondaryEditor, secondaryEditor.getLeft(),
									secondaryEditor.getTop(), innerX, innerY)) {
						host.longPressHandled = true;
						return;
					}
				} else if (target instanceof RichTextRowView) {
					View rowView = target;
					RichEditText editor = ((RichTextRowView) rowView).editText;
					// Only an empty row editor consumes a press, and its edges count as inside; a
					// press on a non-empty one falls through to the generic long press.
					if (editor.length() == 0) {
						int editorLeft = editor.getLeft();
						if (innerX >= editorLeft && (innerX <= editor.getWidth() + editorLeft)) {
							int editorTop = editor.getTop();
							if (innerY >= editorTop && (innerY <= editor.getHeight() + editorTop)) {
								host.longPressHandled = true;
								return;
							}
						}
					}
				}
				host.onViewLongPressed(host.pressedView);
				return;
			}
			case 3: {
				if (host.textSelectionHelper != null) {
					TextSelectionHelper selInfo = host.textSelectionHelper;
					// Only when x() returns true are the block-type children redrawn, before w()
					// is called; without a helper nothing happens.
					if (selInfo.x()) {
						int count = host.getChildCount();
						for (int i = 0; i < count; i++) {
							View child = host.getChildAt(i);
							if ((child instanceof BlockEditor
									|| (child instanceof PageBlockSet
											|| (child instanceof RowContainer
													|| (child instanceof RichTextRowView))))) {
								child.invalidate();
							}
						}
						selInfo.w();
					}
					return;
				}
				return;
			}
			case 4: {
				host.updateToolbar(true);
				return;
			}
			default: {
				host.checkPendingActions();
				return;
			}
		}
	}
}
