// PLACEHOLDER stand-in (being written)
package yh;

public class z2_2 {
}
