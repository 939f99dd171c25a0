package org.telegram.ui;

/** A login-token screen: the last token bytes and the text shown for them. */
public class LoginTokenScreen {
}
