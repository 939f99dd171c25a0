package app.dispatch;

/**
 * The three pages of a pager whose adapter builds none itself.
 */
public final class PagerHolder {
    public Object firstPage;
    public Object secondPage;
    public Object thirdPage;
}
