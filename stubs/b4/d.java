// PLACEHOLDER stand-in (being written)
package b4;

public interface d {
}
