// PLACEHOLDER stand-in (being written)
package w2;

public class f0_2 {
}
