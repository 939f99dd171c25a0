package org.telegram.ui;

public interface PasswordCheckCallback {
}
