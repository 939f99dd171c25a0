// PLACEHOLDER stand-in (being written)
package t7;

public class a_2 {
}
