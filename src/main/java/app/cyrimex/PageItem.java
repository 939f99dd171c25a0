/*
 * Holds one page block with its nesting level and depth, a fixed id and per-item display and edit
 * flags. The three-argument constructor takes its id from the static nextId counter, which starts
 * at 1 and advances on each use. The four-argument constructor accepts an explicit id without
 * advancing the counter.
 */
package app.cyrimex;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_iv;

public final class PageItem {
	public TL_iv.PageBlock block;
	public int level;
	public int depth;
	public final long id;
	public static long nextId = 1;

	public PageItem(TL_iv.PageBlock b, int l, int d) {
        this(b, l, d, nextId++);
	}

    public PageItem(TL_iv.PageBlock b, int l, int d, long id) {
        block = b;
        level = l;
        depth = d;
        this.id = id;
    }
	public long lastModified;
	public boolean expanded;
	public final ArrayList pendingDeletes = new ArrayList<>();
    /**
     * An id is appended when a blockquote is split and the last one removed when an empty block
     * breaks; a split copies the list to the new item.
     */
    public final ArrayList<Long> mergedIds = new ArrayList<>();
	public boolean locked;
	public boolean visible;
	public boolean hidden;
	public boolean focused;
	public int leftMargin;
	public int rightMargin;
	public boolean hasLeftInset;
	public boolean hasRightInset;
	public boolean selectable;
	public boolean dirty;
	public CharSequence text;
	public MediaItem spanInfo;
	public ArrayList children;

    public final boolean isExpandedNested() {
        return level > 0 && expanded;
    }

    public final boolean isNested() {
        return level > 0;
    }

    public final boolean isIndented() {
        return depth > 0;
    }
}
