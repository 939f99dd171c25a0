// Stand-in for androidx's menu provider entry: a is the provider it calls.
package androidx.fragment.app;

public final class b0_2 {
    public final Provider a;

    public b0_2(Provider a) {
        this.a = a;
    }

    public interface Provider {
        /** The menu is about to change. */
        void t();

        /** A menu item was selected; true when handled. */
        boolean p();
    }
}
