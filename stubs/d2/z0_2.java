// PLACEHOLDER stand-in (being written)
package d2;

public class z0_2 {
}
