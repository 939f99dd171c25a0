// Stand-in for the media session library's session token.
package p4;

public final class q_2 {
}
