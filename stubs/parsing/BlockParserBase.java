// Stands in for the Markdown parser's block parser base: lines are added, inlines built, continuation decided.
package parsing;

import blockparse.ContinueResult;
import blockparse.SandboxBackendApi;
import inline.InlineProcessor;
import nodes.BlockNode;

public abstract class BlockParserBase {
    public abstract void addRow(CharSequence line);

    public abstract BlockNode getState();

    public abstract void build(InlineProcessor inlineProcessor);

    public abstract ContinueResult match(SandboxBackendApi state);
}
