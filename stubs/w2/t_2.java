// PLACEHOLDER stand-in (being written)
package w2;

public class t_2 {
}
