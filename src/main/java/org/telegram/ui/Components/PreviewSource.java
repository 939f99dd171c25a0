package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** What a message's link or button menu was opened from: the link and its web page preview, if any. */
public class PreviewSource {
    public final String url;
    public final TLRPC.WebPage webPage;

    public PreviewSource(String url, TLRPC.WebPage webPage) {
        this.url = url;
        this.webPage = webPage;
    }
}
