// Stand-in for the media library's track selector parameters.
package app.selection;

public final class SelectorParams {
}
