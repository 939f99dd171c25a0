// PLACEHOLDER stand-in (being written)
package t7;

public class c_2 {
}
