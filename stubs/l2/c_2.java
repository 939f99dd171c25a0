// PLACEHOLDER stand-in (being written)
package l2;

public class c_2 {
}
