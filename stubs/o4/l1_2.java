// PLACEHOLDER stand-in (being written)
package o4;

public class l1_2 {
}
