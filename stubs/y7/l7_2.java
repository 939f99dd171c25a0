// PLACEHOLDER stand-in (being written)
package y7;

public class l7_2 {
}
