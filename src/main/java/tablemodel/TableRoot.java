package tablemodel;

public class TableRoot {
}
