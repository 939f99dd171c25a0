// PLACEHOLDER stand-in (being written)
package z7;

public class q0_2 {
}
