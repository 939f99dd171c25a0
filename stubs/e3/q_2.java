// Stand-in for the player library's ExtractorOutput: k0 makes the track output for an id and type.
package e3;

public interface q_2 {
    i0_2 k0(int id, int type);
}
