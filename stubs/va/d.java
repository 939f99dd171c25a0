// Stand-in for ML Kit's execution component.
package va;

public final class d {
}
