// Stand-in for the encoders library's tag value of a field descriptor.
package app.telemetry;

public final class FieldTagValue {
    public final int tag;

    public FieldTagValue(int tag) {
        this.tag = tag;
    }
}
