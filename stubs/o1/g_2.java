// PLACEHOLDER stand-in (being written)
package o1;

public interface g_2 {
}
