// Stands in for a compiler-made switch map: the ordinals of an enum of the given size, in order.
package lookup;

public final class EnumOrdinals {
    public static int[] of(int size) {
        int[] ordinals = new int[size];
        for (int i = 0; i < size; i++) ordinals[i] = i;
        return ordinals;
    }
}
