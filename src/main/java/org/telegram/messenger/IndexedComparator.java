package org.telegram.messenger;

import java.util.Comparator;

/** Kind 27: quote ranges, outer ones first (earlier start, then later end). */
public class IndexedComparator implements Comparator<QuoteRange> {
    public final int kind;

    public IndexedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(QuoteRange a, QuoteRange b) {
        if (a.startIndex != b.startIndex) {
            return Integer.compare(a.startIndex, b.startIndex);
        }
        return Integer.compare(b.endIndex, a.endIndex);
    }
}
