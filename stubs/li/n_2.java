// PLACEHOLDER stand-in (being written)
package li;

public interface n_2 {
}
