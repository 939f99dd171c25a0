// PLACEHOLDER stand-in (being written)
package ra;

public class a_2 {
}
