// PLACEHOLDER stand-in (being written)
package va;

public class d {
}
