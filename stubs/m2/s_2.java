// PLACEHOLDER stand-in (being written)
package m2;

public class s_2 {
}
