package app.grouping;

public class GroupEntrySet {
}
