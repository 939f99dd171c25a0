// PLACEHOLDER stand-in (being written)
package p6;

public class p_2 {
}
