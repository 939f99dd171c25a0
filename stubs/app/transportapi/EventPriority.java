// Stand-in for the data-transport library's event priority.
package app.transportapi;

public enum EventPriority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
