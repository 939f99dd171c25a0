/*
 * A no-argument callback that is run only for its side effect.
 */
package app.sharelink;

public interface Action {
    void run();
}
