// Stands in for Firebase datatransport's event priority.
package transport;

public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}
