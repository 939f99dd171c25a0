// PLACEHOLDER stand-in (being written)
package la;

public class n_2 {
}
