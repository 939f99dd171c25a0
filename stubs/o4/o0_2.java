// PLACEHOLDER stand-in (being written)
package o4;

public interface o0_2 {
}
