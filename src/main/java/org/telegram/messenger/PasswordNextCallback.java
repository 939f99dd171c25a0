package org.telegram.messenger;

public class PasswordNextCallback {
}
