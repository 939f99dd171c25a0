// Stand-in for the player library's cached entry with a reference count d.
package k2;

public final class g_2 {
    public int d;
}
