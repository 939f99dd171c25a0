package org.telegram.messenger;

/** The theme information a cell shows. */
public class ThemeInfo {
}
