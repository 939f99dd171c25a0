// Stand-in for the data transport library's TransportContext: backend name, extras and priority.
package n5;

public final class i_2 {
    public final String backendName;
    public final byte[] extras;
    public final k5.d priority;

    public i_2(String backendName, byte[] extras, k5.d priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }
}
