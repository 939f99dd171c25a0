// Stand-in for the storage library's observed-tables store: a state loaded in a transaction and published to its observers.
package l1;

public class c0_2 {
    /** The published state. */
    public final State n = new State();

    public static final class State {
        public volatile c_2 value;

        public void b0(c_2 state) {
            value = state;
        }
    }

    /** The store's transaction runner. */
    public c0_2 f() {
        return this;
    }

    /** Runs the load block in a transaction, one at a time. */
    public synchronized c_2 b(k_2 block) {
        return block.a();
    }

    /** The state of the store, loaded or not. */
    public static c_2 e(c0_2 store, boolean loaded) {
        return new c_2(loaded);
    }
}
