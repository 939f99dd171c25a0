// Stands in for the Markdown table extension's cell node: header flag and column alignment.
package tablemodel;

import nodes.TreeNode;

public final class TableCellNode extends TreeNode {
    public boolean header;
    public ApiClient alignment;
}
