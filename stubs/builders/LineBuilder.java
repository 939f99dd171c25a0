// Stands in for a Kotlin sequence builder block: it yields its items into the scope it is run with.
package builders;

public interface LineBuilder {
    void build(Object scope);
}
