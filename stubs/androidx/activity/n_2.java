// Stand-in for a library guard: b tells whether a result is pending, c holds it, d reports it.
package androidx.activity;

public final class n_2 {
    public boolean b;
    public Object c;
    public Object d;
}
