// Stands in for the Markdown table extension's node: a table block.
package tablemodel;

import nodes.BlockNode;

public final class TableRoot extends BlockNode {
}
