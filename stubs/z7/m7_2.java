// PLACEHOLDER stand-in (being written)
package z7;

public class m7_2 {
}
