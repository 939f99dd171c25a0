// Stand-in for Guava's CharMatcher.
package f9;

public abstract class a_2 {
    public abstract boolean c(char c);
}
