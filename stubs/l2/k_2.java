// Stand-in for the player library's cache key.
package l2;

public final class k_2 {
}
