// PLACEHOLDER stand-in (being written)
package d2;

public class v1_2 {
}
