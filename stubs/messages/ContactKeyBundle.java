// Stands in for a generated protobuf-lite message of the telemetry client: a string field read from the wire.
package messages;

public final class ContactKeyBundle {
    public static final ContactKeyBundle DEFAULT = new ContactKeyBundle(14, "", null);

    public final int kind;
    public final String value;
    public final Object context;

    public ContactKeyBundle(int kind, String value, Object context) {
        this.kind = kind;
        this.value = value;
        this.context = context;
    }
}
