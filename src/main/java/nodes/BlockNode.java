package nodes;

public class BlockNode {
}
