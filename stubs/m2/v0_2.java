// PLACEHOLDER stand-in (being written)
package m2;

public class v0_2 {
}
