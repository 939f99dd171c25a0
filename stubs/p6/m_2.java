// PLACEHOLDER stand-in (being written)
package p6;

public interface m_2 {
}
