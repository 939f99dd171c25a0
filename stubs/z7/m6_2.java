// PLACEHOLDER stand-in (being written)
package z7;

public class m6_2 {
}
