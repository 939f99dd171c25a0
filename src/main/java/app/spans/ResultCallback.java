/*
 * Single-method callback that is passed a MultiRoleHandler result.
 */
package app.spans;

import app.core.MultiRoleHandler;

public interface ResultCallback {
    void onResult(MultiRoleHandler entry);
}
