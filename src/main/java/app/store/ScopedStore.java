package app.store;

public class ScopedStore {
}
