// PLACEHOLDER stand-in (being written)
package l6;

public class c_2 {
}
