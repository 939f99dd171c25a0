// PLACEHOLDER stand-in (being written)
package a9;

public class a_2 {
}
