// Stand-in for the player library's FlagSet of events.
package d2;

public final class u_2 {
    final android.util.SparseBooleanArray flags = new android.util.SparseBooleanArray();

    public boolean contains(int flag) {
        return flags.get(flag);
    }
}
