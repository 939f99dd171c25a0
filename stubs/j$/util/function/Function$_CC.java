// Stand-in for the desugar library's companion of Function's default methods.
package j$.util.function;

import java.util.function.Function;

public final class Function$_CC {
    public static Function $default$andThen(Function self, Function after) {
        return value -> after.apply(self.apply(value));
    }

    public static Function $default$compose(Function self, Function before) {
        return value -> self.apply(before.apply(value));
    }
}
