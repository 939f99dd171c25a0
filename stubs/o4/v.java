// Stand-in for the media session library's ControllerInfo: a is the controller's remote user.
package o4;

public final class v {
    public final p4.r_2 a;

    public v(p4.r_2 a) {
        this.a = a;
    }
}
