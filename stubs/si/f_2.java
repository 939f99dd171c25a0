// PLACEHOLDER stand-in (being written)
package si;

public class f_2 {
}
