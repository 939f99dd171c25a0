// Stand-in for the collections library's wrapped value list of a multimap key.
package app.telemetry;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public class WrappedList extends WrappedCollection implements List {
    public WrappedList(Object store, Object key, List delegate, WrappedList ancestor) {
        super(store, key, delegate, ancestor);
    }

    List list() {
        return (List) delegate;
    }

    @Override
    public boolean addAll(int index, Collection values) {
        boolean wasEmpty = isEmpty();
        boolean changed = list().addAll(index, values);
        if (changed && wasEmpty) {
            onFirstAdd();
        }
        return changed;
    }

    @Override
    public Object get(int index) {
        return list().get(index);
    }

    @Override
    public Object set(int index, Object element) {
        return list().set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        boolean wasEmpty = isEmpty();
        list().add(index, element);
        if (wasEmpty) {
            onFirstAdd();
        }
    }

    /**
     * Unlike Guava's wrapped list, removing by index here never drops the key from the backing map
     * when its list becomes empty.
     */
    @Override
    public Object remove(int index) {
        return list().remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return list().indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list().lastIndexOf(o);
    }

    @Override
    public ListIterator listIterator() {
        return new WrappedListIterator(this);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new WrappedListIterator(this, index);
    }

    @Override
    public List subList(int from, int to) {
        return new WrappedList(store, key, list().subList(from, to), this);
    }
}
