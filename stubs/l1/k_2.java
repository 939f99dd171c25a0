// Stand-in for the storage library's load block of the observed-tables store (store, owner, continuation).
package l1;

public final class k_2 {
    private final c0_2 store;

    public k_2(c0_2 store, Object owner, Object continuation) {
        this.store = store;
    }

    /** Loads the tables: the store's state, now loaded. */
    public c_2 a() {
        return c0_2.e(store, true);
    }
}
