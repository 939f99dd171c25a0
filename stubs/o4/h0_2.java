// PLACEHOLDER stand-in (being written)
package o4;

public class h0_2 {
}
