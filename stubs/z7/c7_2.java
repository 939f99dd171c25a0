// PLACEHOLDER stand-in (being written)
package z7;

public class c7_2 {
}
