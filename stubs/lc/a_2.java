// Stand-in for a dependency-injection Provider (the same contract as p5.b_2).
package lc;

public interface a_2<T> extends p5.b_2<T> {
}
