package org.telegram.messenger;

/** A node of a segment tree: its range, the minimum and maximum there, and a pending update. */
public class SegmentNode {
    public int start, end;
    public long min, max;
    public Integer pending;
}
