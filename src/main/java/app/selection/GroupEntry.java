package app.selection;

public class GroupEntry {
}
