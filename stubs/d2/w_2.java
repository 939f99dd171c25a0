// PLACEHOLDER stand-in (being written)
package d2;

public class w_2 {
}
