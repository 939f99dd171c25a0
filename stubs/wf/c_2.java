// Stand-in for ML Kit's logging options builder.
package wf;

public final class c_2 {
    public final int kind;
    public Object b;
    public Object c;

    public c_2(int kind) {
        this.kind = kind;
    }
}
