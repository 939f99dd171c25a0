// Stand-in for a player library chunk index.
package h2;

public final class j_2 {
}
