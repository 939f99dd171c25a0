// PLACEHOLDER stand-in (being written)
package x7;

public class p7_2 {
}
