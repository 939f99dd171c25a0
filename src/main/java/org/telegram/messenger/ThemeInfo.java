package org.telegram.messenger;

public class ThemeInfo {
}
