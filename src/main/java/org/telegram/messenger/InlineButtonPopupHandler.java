package org.telegram.messenger;

public class InlineButtonPopupHandler {
}
