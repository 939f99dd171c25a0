package org.telegram.ui.web;

/** A saved browser item: its id, address and title. */
public class WebItem {
    public long id;
    public String url;
    public String title;
}
