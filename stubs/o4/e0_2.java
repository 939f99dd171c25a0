// PLACEHOLDER stand-in (being written)
package o4;

public class e0_2 {
}
