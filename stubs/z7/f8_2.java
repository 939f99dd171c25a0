// PLACEHOLDER stand-in (being written)
package z7;

public class f8_2 {
}
