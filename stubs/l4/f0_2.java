// PLACEHOLDER stand-in (being written)
package l4;

public class f0_2 {
}
