// Stands in for ML Kit's CloseGuard registry: objects tracked through phantom references, cleaned when collected.
package support;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CleanerRegistry {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Set<TrackedReference> references = Collections.synchronizedSet(new HashSet<>());
}
