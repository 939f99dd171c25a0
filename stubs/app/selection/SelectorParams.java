// Stand-in for the media library's track selector parameters.
package app.selection;

public final class SelectorParams {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final String preferredLanguage;

    public SelectorParams(int maxVideoWidth, int maxVideoHeight, String preferredLanguage) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
        this.preferredLanguage = preferredLanguage;
    }
}
