// PLACEHOLDER stand-in (being written)
package qf;

public class l_2 {
}
