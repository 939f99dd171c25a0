// Stand-in for the dependency-injection library's lazy (computed once) provider.
package app.lazyload;

import java.util.function.Supplier;

public final class LazyValue {
    private Supplier<?> supplier;
    private Object value;

    public LazyValue(Supplier<?> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
