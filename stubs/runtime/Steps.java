// Stands in for the Kotlin runtime's coroutine creation for a sequence builder: the first step runs the block in its scope.
package runtime;

import builders.LineBuilder;

public final class Steps implements Runnable {
    public final Object completion;
    public final Object scope;
    public final LineBuilder block;

    public Steps(Object completion, Object scope, LineBuilder block) {
        this.completion = completion;
        this.scope = scope;
        this.block = block;
    }

    public static Steps create(Object completion, Object scope, LineBuilder block) {
        return new Steps(completion, scope, block);
    }

    @Override
    public void run() {
        block.build(scope);
    }
}
