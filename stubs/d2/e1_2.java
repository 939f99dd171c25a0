// PLACEHOLDER stand-in (being written)
package d2;

public class e1_2 {
}
