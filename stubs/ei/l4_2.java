// PLACEHOLDER stand-in (being written)
package ei;

public class l4_2 {
}
