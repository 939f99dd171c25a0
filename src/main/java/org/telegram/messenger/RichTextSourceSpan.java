package org.telegram.messenger;

public class RichTextSourceSpan {
}
