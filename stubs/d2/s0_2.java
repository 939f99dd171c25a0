// PLACEHOLDER stand-in (being written)
package d2;

public class s0_2 {
}
