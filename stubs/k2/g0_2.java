// PLACEHOLDER stand-in (being written)
package k2;

public class g0_2 {
}
