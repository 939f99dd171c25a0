package app.selection;

public interface GroupEntryFactory {
}
