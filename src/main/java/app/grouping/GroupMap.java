package app.grouping;

public class GroupMap {
}
