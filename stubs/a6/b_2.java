// PLACEHOLDER stand-in (being written)
package a6;

public class b_2 {
}
