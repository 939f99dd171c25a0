// PLACEHOLDER stand-in (being written)
package e3;

public class u_2 {
}
