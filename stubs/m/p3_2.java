// PLACEHOLDER stand-in (being written)
package m;

public class p3_2 {
}
