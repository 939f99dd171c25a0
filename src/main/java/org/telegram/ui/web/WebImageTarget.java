package org.telegram.ui.web;

/** An image a browser view waits for: its address. */
public class WebImageTarget {
    public final String url;

    public WebImageTarget(String url) {
        this.url = url;
    }
}
