package tablemodel;

public class TableHeader {
}
