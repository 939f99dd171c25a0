// PLACEHOLDER stand-in (being written)
package di;

public class h {
}
