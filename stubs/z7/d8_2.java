// PLACEHOLDER stand-in (being written)
package z7;

public class d8_2 {
}
