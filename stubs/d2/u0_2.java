// PLACEHOLDER stand-in (being written)
package d2;

public class u0_2 {
}
