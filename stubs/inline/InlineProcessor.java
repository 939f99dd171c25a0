// Stands in for the Markdown parser's inline parser: parses inline content into a node's children.
package inline;

import nodes.TreeNode;

public interface InlineProcessor {
    void parse(String content, TreeNode node);
}
