package app.events.store;

public class StoreConfig {
}
