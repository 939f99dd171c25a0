// PLACEHOLDER stand-in (being written)
package z7;

public class b7_2 {
}
