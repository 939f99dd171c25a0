package tablemodel;

public class TableBodyNode {
}
