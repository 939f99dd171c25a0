package app.cyrimex;

import org.telegram.messenger.ValueReceiver;
import org.telegram.tgnet.TLRPC;

import app.sharelink.ShareThemeController;

/** Kind 28: a contact token exported for the share page is kept by its controller; its card shows the link until it expires. */
public final class TaskCallback implements ValueReceiver {
    public final ShareThemeController controller;
    public final int kind;

    public TaskCallback(ShareThemeController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void a(Object result) {
        if (result instanceof TLRPC.TL_exportedContactToken) {
            controller.contactToken = (TLRPC.TL_exportedContactToken) result;
            controller.themeHost.setLinkExpires(controller.contactToken.expires);
        }
    }
}
