// PLACEHOLDER stand-in (being written)
package n5;

public class i_2 {
}
