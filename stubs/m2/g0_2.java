// PLACEHOLDER stand-in (being written)
package m2;

public class g0_2 {
}
