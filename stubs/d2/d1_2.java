// PLACEHOLDER stand-in (being written)
package d2;

public class d1_2 {
}
