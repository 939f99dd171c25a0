// PLACEHOLDER stand-in (being written)
package h2;

public interface v {
}
