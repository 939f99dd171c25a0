// PLACEHOLDER stand-in (being written)
package e3;

public class i0_2 {
}
