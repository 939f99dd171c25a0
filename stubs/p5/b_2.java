// PLACEHOLDER stand-in (being written)
package p5;

public interface b_2 {
}
