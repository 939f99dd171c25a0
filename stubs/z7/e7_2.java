// PLACEHOLDER stand-in (being written)
package z7;

public class e7_2 {
}
