package app.dispatch;

/**
 * The page a web request was made for.
 */
public final class WebRequestContext {
    public String url;
}
