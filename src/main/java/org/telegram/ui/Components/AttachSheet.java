/*
 * Builds a bottom sheet holding a vertical list of three text rows; at show time each row is
 * hidden unless the delegate it serves is set. The photo row stores this sheet in the static
 * pending slot and opens the system content chooser for images from the last fragment. The result
 * is then passed to onPhotoPicked, which copies the picked image into the cache directory and
 * hands it on. The location row takes the newest last-known fix among the enabled providers,
 * asking for the permission first when it is missing.
 */
package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import app.misc.LocationPermissionListener;
import app.misc.TextFormatter2;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.LaunchActivity;

/**
 * A sheet to attach a file, a photo or a place; its rows, each shown when its delegate is set, open
 * the delegate's file picker, the gallery and the device's location.
 */
public class AttachSheet extends BottomSheet {
    /** The gallery pick's request code, and the sheet waiting for it. */
    public static final int REQUEST_PHOTO = 22;
    /**
     * Static so the sheet can still be reached when the gallery's result comes back; onPhotoPicked
     * clears it on every result, cancelled ones included.
     */
    public static AttachSheet pending;

    public AttachDelegate delegate;
    public LocationPickerDelegate locationDelegate;
    public PhotoPickerDelegate photoDelegate;
    public final TextView fileRow, photoRow, locationRow;

    public AttachSheet(Context context, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        fileRow = row(context, "Файл", v -> delegate.openFilePicker());
        layout.addView(fileRow);
        photoRow = row(context, "Фото", v -> {
            pending = this;
            LaunchActivity.getLastFragment().startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PHOTO);
        });
        layout.addView(photoRow);
        locationRow = row(context, "Геопозиция", v -> pickLocation());
        layout.addView(locationRow);
        setCustomView(layout);
        // onClosed is sent for every dismissal while a delegate is set, however the sheet was
        // closed.
        setOnDismissListener(d -> {
            if (delegate != null) {
                delegate.onClosed();
            }
        });
    }

    private TextView row(Context context, String text, View.OnClickListener onClick) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        row.setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
        row.setMinHeight(AndroidUtilities.dp(50));
        row.setOnClickListener(onClick);
        return row;
    }

    @Override
    public void show() {
        // Visibility is fixed when show runs, so delegates must be set before calling it; setting
        // one later does not reveal its row.
        fileRow.setVisibility(delegate != null ? View.VISIBLE : View.GONE);
        photoRow.setVisibility(photoDelegate != null ? View.VISIBLE : View.GONE);
        locationRow.setVisibility(locationDelegate != null ? View.VISIBLE : View.GONE);
        super.show();
    }

    /** The photo picked in the gallery goes to the photo delegate, as a message holding its copy. */
    public void onPhotoPicked(int resultCode, Intent data) {
        pending = null;
        // Returns here on a cancel, an empty result or a missing photo delegate, after pending has
        // already been cleared.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null || photoDelegate == null) {
            return;
        }
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData())) {
            // The timestamped name in the app's cache directory gives successive picks separate
            // files.
            File file = new File(getContext().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each chunk of up
                // to 8192 bytes is written as it is read.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            // A bare message whose attachPath points to the copy carries the photo to the
            // delegate.
            TLRPC.Message message = new TLRPC.TL_message();
            message.attachPath = file.getAbsolutePath();
            ArrayList<MessageObject> photos = new ArrayList<>();
            photos.add(new MessageObject(currentAccount, message, false, false));
            photoDelegate.onPhotosSelected(photos, null, true, 0, 0, 0, false, 0);
        } catch (Exception e) {
            FileLog.error(e);
        }
    }

    /**
     * The device's last known place goes to the place delegate; without the location permission
     * the user is asked first, and a refusal hands on no place.
     */
    public void pickLocation() {
        TextFormatter2 helper = new TextFormatter2("attach");
        // The place is looked up when pick runs, which may happen after the permission dialog
        // closes, so lastLocation checks the permission again itself.
        Runnable pick = () -> locationDelegate.onLocationSelected(lastLocation(helper), 0, true, 0, 0);
        if (helper.hasPermission()) {
            pick.run();
            return;
        }
        // Both buttons pass the same helper and pick to a LocationPermissionListener, and the two
        // are told apart by 0 and 1.
        new AlertDialog.Builder(getContext(), resourcesProvider)
                .setMessage("Разрешите доступ к геопозиции, чтобы прикрепить место.")
                .setPositiveButton("Разрешить", new LocationPermissionListener(helper, pick, 0))
                .setNegativeButton("Не сейчас", new LocationPermissionListener(helper, pick, 1))
                .show();
    }

    /**
     * Returns null without the permission or when no enabled provider has a fix, so the delegate
     * may receive null. Among several fixes, the one with the latest getTime wins.
     */
    private TLRPC.MessageMedia lastLocation(TextFormatter2 helper) {
        if (!helper.hasPermission()) {
            return null;
        }
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return null;
        }
        TLRPC.TL_messageMediaGeo media = new TLRPC.TL_messageMediaGeo();
        media.geo = new TLRPC.TL_geoPoint();
        media.geo.lat = best.getLatitude();
        media.geo._long = best.getLongitude();
        return media;
    }

    /** Closes the sheet; animated is kept for callers, the sheet always closes at once. */
    public void dismiss(boolean animated) {
        dismiss();
    }
}
