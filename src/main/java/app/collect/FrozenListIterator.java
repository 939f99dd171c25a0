package app.collect;

public class FrozenListIterator {
}
