// Stands in for the Markdown parser's document node: a node with ordered children.
package nodes;

import java.util.ArrayList;

public class TreeNode {
    public TreeNode parent;
    public final ArrayList<TreeNode> children = new ArrayList<>();

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }
}
