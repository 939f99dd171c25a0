// PLACEHOLDER stand-in (being written)
package p6;

public interface q_2 {
}
