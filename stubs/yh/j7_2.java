// PLACEHOLDER stand-in (being written)
package yh;

public class j7_2 {
}
