// Stands in for the Markdown parser's parser state: the current line and the index within it.
package blockparse;

public final class SandboxBackendApi {
    public CharSequence line;
    public int index;
}
