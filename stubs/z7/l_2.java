// PLACEHOLDER stand-in (being written)
package z7;

public class l_2 {
}
