package app.camera;

import java.util.logging.Logger;

/**
 * Owner of a camera flip: counts switches and holds the view that shows the preview.
 */
public class CameraSwitcher {
    public final Logger logger = Logger.getLogger("CameraSwitcher");
    public final Holder viewHolder = new Holder();
    public int switchCount;
    public boolean switching;

    public void onSwitchStarted() {
        logger.info("camera switch " + switchCount + " in progress");
    }

    public static final class Holder {
        public Object view;
    }
}
