/*
 * Holds one mutable count that several callers can share and change.
 */
package app.canvas;

public class CounterHolder {
    public int count;
}
