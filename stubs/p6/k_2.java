// PLACEHOLDER stand-in (being written)
package p6;

public class k_2 {
}
