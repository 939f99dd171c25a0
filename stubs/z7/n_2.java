// Stand-in for ML Kit's empty logging list: b.
package z7;

public final class n_2 extends l_2 {
    public static final n_2 b = new n_2();
}
