package org.telegram.ui.web;

/** An image a browser view waits for: its address. */
public class WebImageTarget {
}
