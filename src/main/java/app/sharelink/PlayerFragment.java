package app.sharelink;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * Holds the share-link screen for its parts: as a dialog button it opens the app's system
 * settings, where a denied camera permission can be granted.
 */
public final class PlayerFragment implements AlertDialog.OnButtonClickListener {
    public final ShareLinkFragment fragment;

    public PlayerFragment(ShareLinkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        if (fragment.getParentActivity() == null) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + fragment.getParentActivity().getPackageName()));
            fragment.getParentActivity().startActivity(intent);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }
}
