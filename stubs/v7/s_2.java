// Stand-in for the data transport library clock chosen by kind (26 is the wall clock), also used as a load data value.
package v7;

public final class s_2 {
    public final int kind;

    public s_2(int kind) {
        this.kind = kind;
    }
}
