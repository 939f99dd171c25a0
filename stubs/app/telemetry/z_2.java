// Stand-in for the encoders library's field annotation value: the field's tag.
package app.telemetry;

public final class z_2 {
    public final int tag;

    public z_2(int tag) {
        this.tag = tag;
    }
}
