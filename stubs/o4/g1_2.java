// PLACEHOLDER stand-in (being written)
package o4;

public class g1_2 {
}
