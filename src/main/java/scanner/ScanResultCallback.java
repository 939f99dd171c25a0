package scanner;

import android.net.Uri;
import android.text.TextUtils;

import app.sharelink.ConnectionListener;
import app.sharelink.QrScannerView;
import app.sharelink.ShareLinkFragment;
import app.util.ClipboardHelper;

/**
 * Kind 20: the share-link screen's QR scanner callbacks. A scanned link is opened (the app's own
 * links in the app), other text is not; when the scanner has closed, its overlay is removed and
 * the card shown again.
 */
public final class ScanResultCallback implements ConnectionListener {
    public final ShareLinkFragment fragment;
    public final int kind;

    public ScanResultCallback(ShareLinkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(String text) {
        if (TextUtils.isEmpty(text) || fragment.getParentActivity() == null) return;
        if (fragment.scanOverlay != null) fragment.scanOverlay.dismiss();
        Uri uri = Uri.parse(text.trim());
        if (uri.isHierarchical() && uri.getScheme() != null && uri.getHost() != null) {
            ClipboardHelper.openLink(fragment.getParentActivity(), uri.toString());
        }
    }

    @Override
    public void onClose() {
        QrScannerView overlay = fragment.scanOverlay;
        if (overlay == null) return;
        if (fragment.rootLayout != null) fragment.rootLayout.removeView(overlay);
        fragment.scanOverlay = null;
        if (fragment.themeView != null) fragment.themeView.setScanHidden(false);
    }
}
