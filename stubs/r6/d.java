// PLACEHOLDER stand-in (being written)
package r6;

public class d {
}
