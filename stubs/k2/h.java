// PLACEHOLDER stand-in (being written)
package k2;

public class h {
}
