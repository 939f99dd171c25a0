// PLACEHOLDER stand-in (being written)
package w2;

public class b0_2 {
}
