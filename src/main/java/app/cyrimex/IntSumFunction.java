/*
 * Adds two boxed Integers and returns a boxed sum. Overflow wraps like int addition
 * (Integer.MAX_VALUE + 1 gives Integer.MIN_VALUE), and a null argument throws.
 */
package app.cyrimex;


import java.util.function.BiFunction;
import java.util.function.Function;

public final class IntSumFunction implements BiFunction {
    @Override
    public BiFunction andThen(Function function) {
        return BiFunction.super.andThen(function);
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        return Integer.valueOf(((Integer) obj).intValue() + ((Integer) obj2).intValue());
    }
}
