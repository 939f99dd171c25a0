// Stand-in for the media session library's session: its stub h, player t, connected controllers.
package o4;

import android.view.KeyEvent;

import java.util.HashSet;

public class e0_2 {
    public p0_2 h;
    public l1_2 t;
    public boolean released;
    public int lastCommand;
    public final HashSet<v> controllers = new HashSet<>();

    public boolean j() {
        return released;
    }

    public void g(v controller, boolean notify) {
        controllers.add(controller);
    }

    public boolean i(v controller) {
        return controllers.contains(controller);
    }

    /** Handles a media key; true when consumed. */
    public boolean b(KeyEvent event, boolean fromMediaButton, boolean doubleTap) {
        return !released && event.getAction() == KeyEvent.ACTION_DOWN;
    }
}
