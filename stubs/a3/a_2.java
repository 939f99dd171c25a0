// Stand-in for a library request key.
package a3;

public final class a_2 {
}
