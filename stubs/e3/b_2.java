// PLACEHOLDER stand-in (being written)
package e3;

public class b_2 {
}
