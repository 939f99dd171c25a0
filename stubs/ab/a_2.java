// PLACEHOLDER stand-in (being written)
package ab;

public class a_2 {
}
