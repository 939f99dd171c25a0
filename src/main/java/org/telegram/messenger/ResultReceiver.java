/*
 * Takes a single result of any type, such as a chat list or an error's text.
 */
package org.telegram.messenger;

public interface ResultReceiver {
    void onResult(Object result);
}
