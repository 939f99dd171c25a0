package app.list;

public class ListEntry {
}
