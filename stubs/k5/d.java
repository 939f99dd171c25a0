// PLACEHOLDER stand-in (being written)
package k5;

public class d {
}
