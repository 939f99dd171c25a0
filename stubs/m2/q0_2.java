// PLACEHOLDER stand-in (being written)
package m2;

public class q0_2 {
}
