package panels;

/**
 * Requests a panel page (with its arguments) from whatever screen shows the panels.
 */
public final class PanelController {
    public static int requestedPage = -1;
    public static Object requestedArgs;
    public static Runnable listener;

    public static void open(int page, Object args) {
        requestedPage = page;
        requestedArgs = args;
        if (listener != null) listener.run();
    }
}
