/*
 * A single callback for anything that can be told to close itself.
 */
package app.events;

public interface Dismissible {
    void dismiss();
}
