// Stand-in for a dependency-injection Provider.
package p5;

public interface b_2<T> {
    T get_2();
}
