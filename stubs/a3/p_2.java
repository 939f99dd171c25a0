// PLACEHOLDER stand-in (being written)
package a3;

public class p_2 {
}
