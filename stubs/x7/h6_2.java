// PLACEHOLDER stand-in (being written)
package x7;

public class h6_2 {
}
