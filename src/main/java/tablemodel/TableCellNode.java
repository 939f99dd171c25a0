package tablemodel;

public class TableCellNode {
}
