// PLACEHOLDER stand-in (being written)
package g2;

public class k0_2 {
}
