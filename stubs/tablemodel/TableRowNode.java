// Stands in for the Markdown table extension's node: a table row.
package tablemodel;

import nodes.TreeNode;

public final class TableRowNode extends TreeNode {
}
