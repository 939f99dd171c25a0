// PLACEHOLDER stand-in (being written)
package s5;

public class b_2 {
}
