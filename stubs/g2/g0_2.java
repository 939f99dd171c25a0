// PLACEHOLDER stand-in (being written)
package g2;

public class g0_2 {
}
