// Stands in for media3-session's ControllerInfo: one connected media controller.
package session;

public class Controller {
    public final String packageName;
    public final int uid;

    public Controller(String packageName, int uid) {
        this.packageName = packageName;
        this.uid = uid;
    }
}
