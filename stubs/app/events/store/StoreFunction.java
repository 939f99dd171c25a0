// Stand-in for the data-transport library's database function.
package app.events.store;

public interface StoreFunction {
    Object apply(Object database);
}
