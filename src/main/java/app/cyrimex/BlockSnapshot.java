/*
 * Immutable record whose fields are all final and set once by the constructor. The byte array and
 * both lists are stored by reference, so later changes made to them through another reference show
 * up in the snapshot; children is a raw list, so its element type is unchecked.
 */
package app.cyrimex;

import java.util.ArrayList;

/**
 * One page item as stored in the edit history: the serialized block and the item's fields.
 */
public final class BlockSnapshot {
    public final long id;
    public final byte[] bytes;
    public final int level;
    public final int depth;
    public final boolean expanded;
    public final boolean focused;
    public final boolean dirty;
    public final MediaItem spanInfo;
    public final ArrayList children;
    public final ArrayList<Long> mergedIds;

    public BlockSnapshot(long id, byte[] bytes, int level, int depth, boolean expanded, boolean focused, boolean dirty, MediaItem spanInfo, ArrayList children, ArrayList<Long> mergedIds) {
        this.id = id;
        this.bytes = bytes;
        this.level = level;
        this.depth = depth;
        this.expanded = expanded;
        this.focused = focused;
        this.dirty = dirty;
        this.spanInfo = spanInfo;
        this.children = children;
        this.mergedIds = mergedIds;
    }
}
