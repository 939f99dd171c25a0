// Stand-in for the player library's Format.Builder: container MIME q, sample MIME r, subsample offset w.
package d2;

public final class w_2 {
    public String q;
    public String r;
    public long w = Long.MAX_VALUE;
}
