package org.telegram.ui.web;

import java.util.ArrayList;

/** Told about what a web page loaded. */
public interface WebViewDelegate {
    void onItemsLoaded(ArrayList items);
}
