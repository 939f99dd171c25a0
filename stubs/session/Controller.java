// Stands in for media3-session's ControllerInfo: one connected media controller.
package session;

public class Controller {
}
