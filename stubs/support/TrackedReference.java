// Stands in for ML Kit's phantom reference of a tracked object: its cleanup runs once the object is collected.
package support;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class TrackedReference extends PhantomReference<Object> {
    public final CleanerRegistry registry;
    public final Set<TrackedReference> references;

    public TrackedReference(CleanerRegistry registry, ReferenceQueue queue, Set references, Object referent) {
        super(referent, queue);
        this.registry = registry;
        this.references = references;
    }

    // Forgets the reference; true the first time.
    public boolean clean() {
        return references.remove(this);
    }
}
