// PLACEHOLDER stand-in (being written)
package o4;

public interface v {
}
