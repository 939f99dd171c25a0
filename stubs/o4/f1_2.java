// Stand-in for the media session library's session task: j runs it for a controller and sequence number.
package o4;

public interface f1_2 {
    Object j(e0_2 session, v controller, int sequence);
}
