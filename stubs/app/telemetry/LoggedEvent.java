// Stand-in for the telemetry library's logged event: its encoded bytes and kind (0 low priority).
package app.telemetry;

public final class LoggedEvent {
    public final byte[] bytes;
    public final int kind;

    public LoggedEvent(byte[] bytes, int kind) {
        this.bytes = bytes;
        this.kind = kind;
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }
}
