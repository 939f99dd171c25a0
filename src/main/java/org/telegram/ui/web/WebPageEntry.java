package org.telegram.ui.web;

/** A page listed by the browser: its address and title. */
public class WebPageEntry {
    public String url;
    public String title;
}
