// PLACEHOLDER stand-in (being written)
package o4;

public interface f1_2 {
}
