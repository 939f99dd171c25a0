// Stand-in for Guava's Function.
package f9;

public interface k_2 {
    Object apply(Object input);
}
