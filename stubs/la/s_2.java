// Stand-in for a Firebase provider of a lazily made value.
package la;

import java.util.function.Supplier;

public final class s_2 implements p5.b_2 {
    final Supplier<Object> supplier;
    Object value;

    public s_2(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    @Override
    public synchronized Object get_2() {
        if (value == null) {
            value = supplier.get();
        }
        return value;
    }
}
