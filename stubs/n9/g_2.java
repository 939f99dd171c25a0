// Stand-in for Firebase's FirebaseApp: c holds its options; a() checks it is still alive.
package n9;

public final class g_2 {
    public final i_2 c;
    boolean deleted;

    public g_2(i_2 c) {
        this.c = c;
    }

    public void a() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
