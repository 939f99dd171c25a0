// PLACEHOLDER stand-in (being written)
package zf;

public class a_2 {
}
