// PLACEHOLDER stand-in (being written)
package sf;

public class c_2 {
}
