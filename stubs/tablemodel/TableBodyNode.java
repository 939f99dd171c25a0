// Stands in for the Markdown table extension's node: the body part of a table.
package tablemodel;

import nodes.TreeNode;

public final class TableBodyNode extends TreeNode {
}
