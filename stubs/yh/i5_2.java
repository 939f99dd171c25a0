// PLACEHOLDER stand-in (being written)
package yh;

public class i5_2 {
}
