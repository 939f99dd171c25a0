// PLACEHOLDER stand-in (being written)
package p8;

public class b_2 {
}
