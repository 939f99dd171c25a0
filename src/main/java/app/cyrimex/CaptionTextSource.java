/*
 * Presents a caption's Layout to the text selection helper as a single block at a fixed origin.
 * The layout and position are fixed when the object is built, but the text is rebuilt on every
 * getText() call from the owner view's current page item.
 */
package app.cyrimex;

import android.graphics.Rect;
import android.text.Layout;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.TextSelectionHelper;

public final class CaptionTextSource implements TextSelectionHelper.TextLayoutBlock {
	public final CaptionHolder owner;
	public final Layout layout;
	public final int originX;
	public final int originY;

	public CaptionTextSource(CaptionHolder owner, Layout layout, int originX, int originY) {
		this.owner = owner;
		this.layout = layout;
		this.originX = originX;
		this.originY = originY;
	}

	@Override
	public int getRow() {
		// There is only one row, so this is always 0.
		return 0;
	}

	@Override
	public CharSequence getText() {
		// Walks item → block → caption → text and returns "" as soon as any link in that chain is
		// null.
		PageItem item = owner.parentView.getPageItem();
		if (item != null) {
			TL_iv.PageBlock bl = item.block;
			if (bl != null) {
				TL_iv.PageCaption cap = bl.caption;
				if (cap != null) {
					TL_iv.RichText rt = cap.text;
					if (rt != null) {
						return RichTextFormatter.toCharSequence(rt, null, true);
					}
				}
			}
		}
		return "";
	}

	@Override
	public CharSequence getPrefix() {
		return null;
	}

	@Override
	public int getX() {
		return originX;
	}

	@Override
	public int getY() {
		return originY;
	}

	@Override
	public Layout getLayout() {
		return layout;
	}

	@Override
	public Rect getBounds() {
		// No bounds are supplied; the selection helper gets null here.
		return null;
	}
}
