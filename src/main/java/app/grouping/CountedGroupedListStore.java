package app.grouping;

public class CountedGroupedListStore {
}
