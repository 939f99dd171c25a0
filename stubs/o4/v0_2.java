// PLACEHOLDER stand-in (being written)
package o4;

public class v0_2 {
}
