// PLACEHOLDER stand-in (being written)
package g2;

public class r_2 {
}
