// PLACEHOLDER stand-in (being written)
package t9;

public interface c_2 {
}
