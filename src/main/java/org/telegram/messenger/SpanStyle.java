package org.telegram.messenger;

public class SpanStyle {
}
