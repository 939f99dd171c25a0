// PLACEHOLDER stand-in (being written)
package ob;

public class b_2 {
}
