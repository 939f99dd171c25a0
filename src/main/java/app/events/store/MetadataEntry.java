package app.events.store;

public class MetadataEntry {
}
