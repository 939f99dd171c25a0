// PLACEHOLDER stand-in (being written)
package b4;

public class n_2 {
}
