// Stand-in for the media session library's key event dispatcher: a pending event, b its session.
package o4;

public final class a0_2 {
    public Object a;
    public e0_2 b;
}
