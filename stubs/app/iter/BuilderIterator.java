// Stand-in for the Kotlin standard library's sequence-builder iterator (runs the builder between yields).
package app.iter;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.sequences.SequenceScope;

public final class BuilderIterator extends SequenceScope<Object> implements Iterator<Object>, Continuation<Unit> {
    private static final int NOT_READY = 0;
    private static final int READY = 1;
    private static final int ITERATOR = 2;
    private static final int DONE = 3;
    public Continuation<? super Unit> nextStep;
    private int state;
    private Object nextValue;
    private Iterator<?> nextIterator;

    @Override
    public Object yield(Object value, Continuation<? super Unit> continuation) {
        nextValue = value;
        state = READY;
        nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public Object yieldAll(Iterator<?> iterator, Continuation<? super Unit> continuation) {
        if (!iterator.hasNext()) {
            return Unit.INSTANCE;
        }
        nextIterator = iterator;
        state = ITERATOR;
        nextStep = continuation;
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @Override
    public boolean hasNext() {
        while (true) {
            if (state == READY) {
                return true;
            }
            if (state == ITERATOR) {
                if (nextIterator.hasNext()) {
                    return true;
                }
                nextIterator = null;
            }
            if (state == DONE) {
                return false;
            }
            state = NOT_READY;
            Continuation<? super Unit> step = nextStep;
            nextStep = null;
            // A missing step ends the iteration here, where Kotlin's iterator would fail on its
            // non-null assertion.
            if (step == null) {
                state = DONE;
                return false;
            }
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // State stays ITERATOR here, so the next hasNext rechecks the inner iterator; Kotlin's
        // iterator marks itself not ready instead.
        if (state == ITERATOR) {
            return nextIterator.next();
        }
        state = NOT_READY;
        Object value = nextValue;
        nextValue = null;
        return value;
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        state = DONE;
    }
}
