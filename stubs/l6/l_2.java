// PLACEHOLDER stand-in (being written)
package l6;

public class l_2 {
}
