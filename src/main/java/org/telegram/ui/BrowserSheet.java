package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.web.WebSheetBase;

/** The in-app browser in a sheet, opened at an address. */
public class BrowserSheet extends WebSheetBase {
    public BrowserSheet(int account, Context context, ThemeResourcesProvider resourcesProvider, String url) {
        super(account, context, resourcesProvider);
        webViewContainer.loadUrl(url);
    }
}
