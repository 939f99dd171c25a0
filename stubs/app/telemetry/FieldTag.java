// Stand-in for the encoders library's field tag of a telemetry record.
package app.telemetry;

public final class FieldTag {
    public final int tag;

    public FieldTag(int tag) {
        this.tag = tag;
    }
}
