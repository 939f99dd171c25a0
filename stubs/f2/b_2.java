// PLACEHOLDER stand-in (being written)
package f2;

public class b_2 {
}
