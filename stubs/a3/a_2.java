// PLACEHOLDER stand-in (being written)
package a3;

public class a_2 {
}
