// PLACEHOLDER stand-in (being written)
package yh;

public class t5_2 {
}
