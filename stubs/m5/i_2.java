// PLACEHOLDER stand-in (being written)
package m5;

public class i_2 {
}
