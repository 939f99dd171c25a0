// PLACEHOLDER stand-in (being written)
package k2;

public class y0_2 {
}
