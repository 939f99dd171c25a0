// Stands in for media3-session's MediaSessionImpl as seen by the session stub: told of every accepted controller command.
package session;

public interface Session {
    void onControllerCommand(Controller controller);
}
