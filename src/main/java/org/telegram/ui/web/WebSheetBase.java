package org.telegram.ui.web;

import android.content.Context;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A sheet that shows a page; callback gets the result the page reports. */
public class WebSheetBase extends BottomSheet {
    public ResultReceiver callback;
    public final WebViewContainer webViewContainer;

    public WebSheetBase(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        webViewContainer = new WebViewContainer(context);
        customView = webViewContainer;
    }
}
