// PLACEHOLDER stand-in (being written)
package e2;

public interface m_2 {
}
