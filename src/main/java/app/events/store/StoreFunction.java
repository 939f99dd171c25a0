package app.events.store;

public interface StoreFunction {
}
