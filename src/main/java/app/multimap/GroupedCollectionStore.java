package app.multimap;

public class GroupedCollectionStore {
}
