// Stand-in for emoji2's EmojiMetadata: the metadata entry at an index of the repository's list.
package androidx.emoji2.text;

public final class n_2 {
    final r1.b_2 list;
    final int index;

    /** The repository keeps its metadata list in its public field primary. */
    public n_2(Object repo, int index) {
        try {
            this.list = (r1.b_2) repo.getClass().getField("primary").get(repo);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Not a metadata repository: " + repo, e);
        }
        this.index = index;
    }

    /** The entry's table in the metadata list. */
    public r1.b_2 b() {
        return list.element(6, index);
    }

    /** Code point i of the entry's sequence. */
    public int codepoint(int i) {
        r1.b_2 table = b();
        java.nio.ByteBuffer bb = (java.nio.ByteBuffer) table.d;
        int at = table.a + table.a(16);
        int vector = at + bb.getInt(at) + 4;
        return bb.getInt(vector + i * 4);
    }
}
