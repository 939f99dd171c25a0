// PLACEHOLDER stand-in (being written)
package z7;

public class k7_2 {
}
