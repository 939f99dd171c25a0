// PLACEHOLDER stand-in (being written)
package l4;

public interface a0_2 {
}
