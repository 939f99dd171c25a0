// Stand-in for the player library's decoder reuse evaluation.
package k2;

public final class e {
}
