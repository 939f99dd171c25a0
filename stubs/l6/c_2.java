// Stand-in for Firebase's request deduplicator: a holds the pending requests by key.
package l6;

public final class c_2 {
    public final a0.l_2 a = new a0.l_2(0);
}
