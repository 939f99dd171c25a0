// PLACEHOLDER stand-in (being written)
package o4;

public class a0_2 {
}
