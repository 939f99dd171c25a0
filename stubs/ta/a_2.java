// Stand-in for the data transport library clock chosen by kind (26 is the uptime clock).
package ta;

public final class a_2 {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }
}
