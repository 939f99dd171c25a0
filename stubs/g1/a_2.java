// PLACEHOLDER stand-in (being written)
package g1;

public class a_2 {
}
