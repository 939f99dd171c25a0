package org.telegram.messenger;

/**
 * What a password check is handed: it makes the request that needs the checked password, and it
 * hears the error text when the check fails.
 */
public interface ErrorHandler extends RequestFactory, org.telegram.ui.ErrorHandler {
}
