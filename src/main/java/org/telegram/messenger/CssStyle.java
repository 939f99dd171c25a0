package org.telegram.messenger;

public class CssStyle {
}
