// PLACEHOLDER stand-in (being written)
package yh;

public class b3_2 {
}
