// Stand-in for the media session library's remote user info of a controller.
package p4;

public final class r_2 {
}
