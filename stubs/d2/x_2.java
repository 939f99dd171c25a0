// Stand-in for the player library's Format: container MIME, sample MIME and subsample offset x.
package d2;

public final class x_2 {
    public final String containerMimeType;
    public final String sampleMimeType;
    public final long x;

    public x_2(w_2 builder) {
        containerMimeType = builder.q;
        sampleMimeType = builder.r;
        x = builder.w;
    }

    public w_2 a() {
        w_2 builder = new w_2();
        builder.q = containerMimeType;
        builder.r = sampleMimeType;
        builder.w = x;
        return builder;
    }
}
