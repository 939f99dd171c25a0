// PLACEHOLDER stand-in (being written)
package bb;

public class b_2 {
}
