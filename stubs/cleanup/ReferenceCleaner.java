// Stands in for ML Kit's cleaner thread: drains the reference queue and forgets each collected object.
package cleanup;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

import support.TrackedReference;

public final class ReferenceCleaner implements Runnable {
    public final int kind;
    public final ReferenceQueue queue;
    public final Set references;

    public ReferenceCleaner(int kind, ReferenceQueue queue, Set references) {
        this.kind = kind;
        this.queue = queue;
        this.references = references;
    }

    @Override
    public void run() {
        while (!references.isEmpty()) {
            try {
                Reference reference = queue.remove();
                if (reference instanceof TrackedReference) ((TrackedReference) reference).clean();
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
