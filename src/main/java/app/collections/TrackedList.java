package app.collections;

import java.util.ArrayList;

/** Views and glass drawables a ViewStateBinder has bound, in binding order. */
@SuppressWarnings({"rawtypes", "serial"})
public final class TrackedList extends ArrayList {
}
