// PLACEHOLDER stand-in (being written)
package e3;

public interface q_2 {
}
