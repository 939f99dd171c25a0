// Stand-in for ML Kit's detection log payload builder.
package y7;

public final class l7_2 {
    public Object a;
    public Object b;
    public Object c;
}
