/*
 * Builds an array or string sized by the given int: a CharSequence array for kind 0, an array of
 * int arrays for kind 1, and the size's decimal text otherwise.
 */
package app.ui2;

import java.util.function.IntFunction;

public final class ArrayFactory implements IntFunction<Object> {
    public final int kind;

    public ArrayFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(int size) {
        switch (kind) {
            case 0: return (Object) new CharSequence[size];
            case 1: return (Object) new int[size][];
            default: return (Object) Integer.toString(size);
        }
    }

}
