// PLACEHOLDER stand-in (being written)
package o4;

public class e1_2 {
}
