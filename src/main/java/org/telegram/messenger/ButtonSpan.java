package org.telegram.messenger;

public class ButtonSpan {
}
