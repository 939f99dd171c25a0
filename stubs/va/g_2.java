// PLACEHOLDER stand-in (being written)
package va;

public interface g_2 {
}
