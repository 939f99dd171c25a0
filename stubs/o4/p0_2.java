// PLACEHOLDER stand-in (being written)
package o4;

public class p0_2 {
}
