/*
 * ListIterator over the list behind a WrappedCollection, built on WrappingIterator. Each operation
 * calls validate before forwarding to the inherited delegate iterator. add notifies the owner when
 * it inserts into an empty collection.
 */
package app.telemetry;

import java.util.List;
import java.util.ListIterator;

public final class WrappedListIterator extends WrappingIterator implements ListIterator
{

    public final WrappedCollection owner;

    public WrappedListIterator(WrappedCollection collection)
    {
        super(collection);
        this.owner = collection;
    }

    public WrappedListIterator(WrappedCollection collection, int index)
    {
        // The index form asks the delegate, cast to List, for an iterator that starts at that
        // position.
        super(collection, ((List) collection.delegate).listIterator(index));
        this.owner = collection;
    }

    @Override
    public final void add(Object obj)
    {
        WrappedCollection collection = this.owner;
        // Emptiness is read before the insert, because afterwards the list is non-empty and
        // onFirstAdd could never fire. onFirstAdd runs only after the delegate add returns.
        boolean isEmpty = collection.isEmpty();
        validate();
        ((ListIterator) super.delegate).add(obj);
        if (isEmpty)
        {
            collection.onFirstAdd();
        }
    }

    @Override
    public final boolean hasPrevious()
    {
        validate();
        return ((ListIterator) super.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex()
    {
        validate();
        return ((ListIterator) super.delegate).nextIndex();
    }

    @Override
    public final Object previous()
    {
        validate();
        return ((ListIterator) super.delegate).previous();
    }

    @Override
    public final int previousIndex()
    {
        validate();
        return ((ListIterator) super.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj)
    {
        validate();
        ((ListIterator) super.delegate).set(obj);
    }
}
