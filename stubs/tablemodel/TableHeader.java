// Stands in for the Markdown table extension's node: the header part of a table.
package tablemodel;

import nodes.TreeNode;

public final class TableHeader extends TreeNode {
}
