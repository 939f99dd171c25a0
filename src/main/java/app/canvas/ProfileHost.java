/*
 * Controller.update runs the host's refreshAction when one is set, and does nothing otherwise.
 */
package app.canvas;

public class ProfileHost {
    public Runnable refreshAction;
    public final Controller controller = new Controller();

    public final class Controller {
        public void update() {
            if (refreshAction != null) {
                refreshAction.run();
            }
        }
    }
}
