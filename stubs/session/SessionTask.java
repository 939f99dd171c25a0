// Stands in for media3-session's MediaSessionStub.SessionTask: the work one controller command does.
package session;

public interface SessionTask {
    void run(Session session, Controller controller, int sequence);
}
