// Stand-in for the player library's Util: a is the platform tag; b searches a sorted array; g0 transforms a future.
package g2;

import java.util.Arrays;

public final class m0 {
    public static final String a = "Android";

    /** Index of the first element greater than the value (or equal to it when inclusive). */
    public static int b(long[] array, long value, boolean inclusive) {
        int index = Arrays.binarySearch(array, value);
        if (index < 0) {
            return ~index;
        }
        while (index < array.length && array[index] == value) {
            index++;
        }
        return inclusive ? index - 1 : index;
    }

    /** A future completed with the function applied to the input future's result. */
    public static l9.y_2 g0(l9.y_2 future, la.n_2 function) {
        l9.y_2 result = new l9.y_2();
        future.addListener(() -> result.set(function.apply(future.get())));
        return result;
    }
}
