// Stands in for a cell delegate's hint provider (none of the delegates here gives hints).
package hints;

public interface HintProvider {
}
