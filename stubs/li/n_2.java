// Stand-in for a library Consumer.
package li;

public interface n_2 {
    void accept(Object value);
}
