package org.telegram.messenger;

public class TextLayoutCell {
}
