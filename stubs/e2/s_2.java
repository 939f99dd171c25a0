// PLACEHOLDER stand-in (being written)
package e2;

public class s_2 {
}
