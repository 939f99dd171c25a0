// PLACEHOLDER stand-in (being written)
package d2;

public interface v {
}
