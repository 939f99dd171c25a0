package org.telegram.ui;

import android.net.Uri;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Wallet.CollapsingHeaderFragment;
import org.telegram.ui.Wallet.WalletAccount;

import requests.RequestType;

/** Opens the app's own links (tg://resolve?domain=, https://t.me/name or the server's link host, ton://transfer/, tc:// logins) in the launch activity. */
public class LinkHandler {
    public final LaunchActivity activity;
    public final int currentAccount;
    public final Object source;
    public final boolean fromQr;

    public LinkHandler(LaunchActivity activity, int currentAccount, Object source, boolean fromQr) {
        this.activity = activity;
        this.currentAccount = currentAccount;
        this.source = source;
        this.fromQr = fromQr;
    }

    /** False when the link is not one of the app's; otherwise the named chat opens once resolved. */
    public boolean handle(Uri uri) {
        if (uri == null) {
            return false;
        }
        if ("ton".equals(uri.getScheme()) && "transfer".equals(uri.getHost()) && uri.getPathSegments().size() == 1) {
            // A transfer link opens the send form for its address, with its amount and comment.
            CollapsingHeaderFragment form = new CollapsingHeaderFragment(uri.getPathSegments().get(0));
            try {
                form.presetAmount = Long.parseLong(uri.getQueryParameter("amount"));
            } catch (NumberFormatException ignore) {
            }
            form.presetComment = uri.getQueryParameter("text");
            activity.presentFragment(form);
            return true;
        }
        if ("tc".equals(uri.getScheme())) {
            // A TON Connect link: the site's bot asks to log in with the wallet.
            TLRPC.TL_messages_requestUrlAuth req = new TLRPC.TL_messages_requestUrlAuth();
            req.url = uri.toString();
            ConnectionsManager.getInstance(currentAccount).sendRequestTyped(req, new RequestType(3), (response, error) -> {
                if (response instanceof TLRPC.TL_urlAuthResultRequest) {
                    WalletAccount.getInstance(currentAccount).sender.showLogin(activity, (TLRPC.TL_urlAuthResultRequest) response, null);
                } else {
                    AlertHelper.showError("Эта ссылка входа не подходит");
                }
            });
            return true;
        }
        String username = null;
        if ("tg".equals(uri.getScheme()) && "resolve".equals(uri.getHost())) {
            username = uri.getQueryParameter("domain");
        } else if (("t.me".equals(uri.getHost()) || AccountManager.getInstance(currentAccount).f3.equals(uri.getHost())) && uri.getPathSegments().size() == 1) {
            username = uri.getPathSegments().get(0);
        }
        if (username == null || username.isEmpty()) {
            return false;
        }
        AccountManager.getInstance(currentAccount).getResolver().resolve(username, null, result -> {
            if (result instanceof Long && (Long) result != 0) {
                activity.presentFragment(ChatFragment.forDialog((Long) result));
            }
        });
        return true;
    }
}
