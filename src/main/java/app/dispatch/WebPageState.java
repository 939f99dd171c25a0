package app.dispatch;

/**
 * What a web page view is showing: its address and whether it still loads.
 */
public final class WebPageState {
    public boolean loading;
}
