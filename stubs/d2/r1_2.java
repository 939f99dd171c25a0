// PLACEHOLDER stand-in (being written)
package d2;

public class r1_2 {
}
