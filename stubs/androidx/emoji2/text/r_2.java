// Stand-in for emoji2's metadata trie node: entries are found by their code point sequence.
package androidx.emoji2.text;

import android.util.SparseArray;

public final class r_2 {
    final SparseArray<r_2> children;
    public n_2 data;

    public r_2(int capacity) {
        children = new SparseArray<>(capacity);
    }

    /** Adds the entry under its code points start..end. */
    public void a(n_2 metadata, int start, int end) {
        int codepoint = metadata.codepoint(start);
        r_2 child = children.get(codepoint);
        if (child == null) {
            children.put(codepoint, child = new r_2(1));
        }
        if (end > start) {
            child.a(metadata, start + 1, end);
        } else {
            child.data = metadata;
        }
    }
}
