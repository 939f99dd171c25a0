/*
 * Turns one of three kinds of source object into an Iterator, choosing the conversion by the kind
 * code fixed at construction.
 */
package app.iter;

import builders.LineBuilder;

import java.util.Iterator;

import runtime.Steps;

import text.StringIterator;

public final class WrappedIterable implements ItemSequence {
    public final int kind;
    public final Object source;

    public WrappedIterable(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Iterator iterator() {
        // Kind 0 wraps a LineBuilder in a fresh BuilderIterator whose next step comes from
        // Steps.create. Kind 1 returns the stored Iterator itself, so repeated calls share one
        // position. Any other kind iterates a String.
        switch (kind) {
            case 0:
                LineBuilder builder = (LineBuilder) source;
                BuilderIterator iterator = new BuilderIterator();
                iterator.nextStep = Steps.create(iterator, iterator, builder);
                return iterator;
            case 1:
                return (Iterator) source;
            default:
                return new StringIterator((String) source);
        }
    }
}
