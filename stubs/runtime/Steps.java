// Stands in for the Kotlin runtime's coroutine creation for a sequence builder: the first step runs the block in its scope, then completes.
package runtime;

import builders.LineBuilder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class Steps implements Continuation<Unit> {
    public final Continuation<Object> completion;
    public final Object scope;
    public final LineBuilder block;

    @SuppressWarnings("unchecked")
    public Steps(Object completion, Object scope, LineBuilder block) {
        this.completion = (Continuation<Object>) completion;
        this.scope = scope;
        this.block = block;
    }

    public static Steps create(Object completion, Object scope, LineBuilder block) {
        return new Steps(completion, scope, block);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    /** Runs the (non-suspending) block; the sequence ends when it returns, unless it yielded again. */
    @Override
    public void resumeWith(Object result) {
        ResultKt.throwOnFailure(result);
        block.build(scope);
        completion.resumeWith(Unit.INSTANCE);
    }
}
