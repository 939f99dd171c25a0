// Stand-in for the media session library's session task: handles one controller request and gives its result.
package app.session;

public interface EnvelopeBundle {
    Object processRequest(SessionHost host, SessionController controller, int sequence);
}
