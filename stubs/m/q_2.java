// Stand-in for appcompat's AppCompatDrawableManager: a holds the resource manager.
package m;

public final class q_2 {
    static q_2 instance;
    public final m2_2 a = m2_2.d();

    public static synchronized q_2 a() {
        if (instance == null) {
            instance = new q_2();
        }
        return instance;
    }
}
