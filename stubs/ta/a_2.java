// PLACEHOLDER stand-in (being written)
package ta;

public class a_2 {
}
