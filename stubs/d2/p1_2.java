// PLACEHOLDER stand-in (being written)
package d2;

public class p1_2 {
}
