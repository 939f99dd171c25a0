// PLACEHOLDER stand-in (being written)
package c6;

public class i_2 {
}
