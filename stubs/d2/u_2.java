// PLACEHOLDER stand-in (being written)
package d2;

public class u_2 {
}
