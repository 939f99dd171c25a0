/*
 * Wraps a PrismaHighlighter as AutoCloseable, so closing the handle closes the highlighter;
 * CleanupTask mode 0 closes it through MarkdownRenderer.handle.
 */
package app.spans;

import org.telegram.utils.code.highlight.PrismaHighlighter;

public final class HighlighterHandle implements AutoCloseable {

    public final PrismaHighlighter highlighter;

    public HighlighterHandle(PrismaHighlighter highlighter) {
        this.highlighter = highlighter;
    }

    @Override
    public void close() {
        this.highlighter.close();
    }
}
