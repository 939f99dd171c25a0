// PLACEHOLDER stand-in (being written)
package zf;

public class b_2 {
}
