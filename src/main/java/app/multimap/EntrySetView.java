package app.multimap;

public class EntrySetView {
}
