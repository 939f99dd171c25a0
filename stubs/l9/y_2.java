// PLACEHOLDER stand-in (being written)
package l9;

public class y_2 {
}
