package app.selection;

public class EntrySelector {
}
