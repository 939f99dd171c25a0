// PLACEHOLDER stand-in (being written)
package d2;

public class o1_2 {
}
