// Stands in for the Markdown parser's block node.
package nodes;

public class BlockNode extends TreeNode {
}
