// PLACEHOLDER stand-in (being written)
package l2;

public class k_2 {
}
