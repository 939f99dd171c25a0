package org.telegram.messenger;

/** The items a quote covers (indices, inclusive), its left edge, nesting depth and insets. */
public class QuoteRange {
    public final int startIndex, endIndex, left, depth, topInset, bottomInset;

    public QuoteRange(int startIndex, int endIndex, int left, int depth, int topInset, int bottomInset) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.left = left;
        this.depth = depth;
        this.topInset = topInset;
        this.bottomInset = bottomInset;
    }
}
