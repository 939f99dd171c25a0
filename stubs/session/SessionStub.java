// Stands in for media3-session's MediaSessionStub: checks controller commands and sends their results.
package session;

import access.CommandGate;

public class SessionStub {
    public final CommandGate commandGate = new CommandGate();

    public interface ResultSink {
        void onResult(Session session, Controller controller, int sequence, CommandResult result);
    }

    public static void sendResult(Session session, Controller controller, int sequence, CommandResult result) {
        if (session instanceof ResultSink) ((ResultSink) session).onResult(session, controller, sequence, result);
    }
}
