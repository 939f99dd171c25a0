// PLACEHOLDER stand-in (being written)
package k2;

public interface g_2 {
}
