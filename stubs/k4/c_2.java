// PLACEHOLDER stand-in (being written)
package k4;

public class c_2 {
}
