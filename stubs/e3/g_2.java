// PLACEHOLDER stand-in (being written)
package e3;

public interface g_2 {
}
