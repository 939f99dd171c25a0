// PLACEHOLDER stand-in (being written)
package d2;

public class w0_2 {
}
