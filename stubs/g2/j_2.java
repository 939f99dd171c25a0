// PLACEHOLDER stand-in (being written)
package g2;

public interface j_2 {
}
