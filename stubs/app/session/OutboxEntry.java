// Stand-in for the media session library's queued controller task run on behalf of a controller.
package app.session;

public interface OutboxEntry {
    void forward(SessionCallback callback, SessionController controller);
}
