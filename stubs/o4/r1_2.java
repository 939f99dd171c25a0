// PLACEHOLDER stand-in (being written)
package o4;

public class r1_2 {
}
