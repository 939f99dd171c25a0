// PLACEHOLDER stand-in (being written)
package q2;

public class s_2 {
}
