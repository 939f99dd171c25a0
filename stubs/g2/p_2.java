// PLACEHOLDER stand-in (being written)
package g2;

public interface p_2 {
}
