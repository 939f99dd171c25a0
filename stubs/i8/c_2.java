// PLACEHOLDER stand-in (being written)
package i8;

public class c_2 {
}
