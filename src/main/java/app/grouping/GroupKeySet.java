package app.grouping;

public class GroupKeySet {
}
