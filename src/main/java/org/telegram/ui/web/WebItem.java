package org.telegram.ui.web;

/** A saved browser item: its id, address and title. */
public class WebItem {
    public String url;
    public String title;
}
