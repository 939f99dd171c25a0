// Stand-in for the desugar library's companion of BiFunction's default methods.
package j$.util.function;

import java.util.function.BiFunction;
import java.util.function.Function;

public final class BiFunction$_CC {
    public static BiFunction $default$andThen(BiFunction self, Function after) {
        return (first, second) -> after.apply(self.apply(first, second));
    }
}
