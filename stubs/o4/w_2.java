// PLACEHOLDER stand-in (being written)
package o4;

public class w_2 {
}
