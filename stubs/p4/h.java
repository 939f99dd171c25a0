// PLACEHOLDER stand-in (being written)
package p4;

public class h {
}
