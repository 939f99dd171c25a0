// PLACEHOLDER stand-in (being written)
package c4;

public class f_2 {
}
