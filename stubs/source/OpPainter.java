// Stands in for a node of the player's allocation list: the allocation and the next node.
package source;

public final class OpPainter {
    public Object data;
    public Object next;
}
