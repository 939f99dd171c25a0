package org.telegram.ui.web;

import org.telegram.tgnet.TLRPC;

/** The page a browser tab shows, once its preview is known. */
public class WebPageState {
    public TLRPC.WebPage page;

    public TLRPC.WebPage getPage() {
        return page;
    }
}
