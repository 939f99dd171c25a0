// PLACEHOLDER stand-in (being written)
package e2;

public class j_2 {
}
