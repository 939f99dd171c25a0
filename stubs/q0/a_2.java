// PLACEHOLDER stand-in (being written)
package q0;

public class a_2 {
}
