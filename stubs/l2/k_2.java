// Stand-in for the player library's cache key.
package l2;

public final class k_2 {
    public final String key;

    public k_2(String key) {
        this.key = key;
    }
}
