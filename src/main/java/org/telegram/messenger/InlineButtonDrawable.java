package org.telegram.messenger;

public class InlineButtonDrawable {
}
