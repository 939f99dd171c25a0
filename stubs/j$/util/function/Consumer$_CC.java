// Stand-in for the desugar library's companion of Consumer's default methods.
package j$.util.function;

import java.util.function.Consumer;

public final class Consumer$_CC {
    public static Consumer $default$andThen(Consumer self, Consumer after) {
        return value -> {
            self.accept(value);
            after.accept(value);
        };
    }
}
