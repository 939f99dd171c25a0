package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** An image or file on the web, by its URL. */
public class WebFile {
    public String url;
    public String mime_type;
    public int size;

    public static WebFile fromDocument(TLRPC.WebDocument document) {
        WebFile f = new WebFile();
        f.url = document.url;
        f.mime_type = document.mime_type;
        f.size = document.size;
        return f;
    }
}
