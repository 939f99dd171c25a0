package app.dispatch;

/**
 * Position of a block in its page.
 */
public final class PageBlockParams {
    public long index;
}
