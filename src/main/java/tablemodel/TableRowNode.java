package tablemodel;

public class TableRowNode {
}
