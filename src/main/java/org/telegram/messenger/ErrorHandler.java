package org.telegram.messenger;

public class ErrorHandler {
}
