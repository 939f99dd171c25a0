// Stand-in for the desugar library's companion of IntPredicate's default methods.
package j$.util.function;

import java.util.function.IntPredicate;

public final class IntPredicate$_CC {
    public static IntPredicate $default$and(IntPredicate self, IntPredicate other) {
        return value -> self.test(value) && other.test(value);
    }

    public static IntPredicate $default$negate(IntPredicate self) {
        return value -> !self.test(value);
    }

    public static IntPredicate $default$or(IntPredicate self, IntPredicate other) {
        return value -> self.test(value) || other.test(value);
    }
}
