// PLACEHOLDER stand-in (being written)
package o4;

public class h1_2 {
}
