package app.multimap;

public class KeyValueEntry {
}
