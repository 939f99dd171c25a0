// PLACEHOLDER stand-in (being written)
package g2;

public class x_2 {
}
