// Stand-in for the storage library's observed-tables state: whether the tables were loaded.
package l1;

public final class c_2 {
    public final boolean loaded;

    public c_2(boolean loaded) {
        this.loaded = loaded;
    }
}
