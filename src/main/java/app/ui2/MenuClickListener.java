/*
 * Handles a choice in several dialog lists, with mode deciding how the untyped owner, context and
 * payload fields are cast and what the chosen row does. The modes verify a picked contact, open a
 * message in the office editor or deliver it directly, forward the current office file to a picked
 * chat, start an update download, or run an avatar picker option. The option list includes a
 * front-camera video capture. The which index is used directly as a list index, so each payload
 * list must be in the same order as the rows shown.
 */
package app.ui2;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.Components.AvatarPicker;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

import content.BytesProvider;
import app.stickers.ResultTask;

public final class MenuClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object context;
    public final Object payload;

    /**
     * Stores shares as payload and listener as context, so the field order differs from the
     * parameter order; both constructors end with the same field layout.
     */
    public MenuClickListener(Object owner, List shares,
                      Object listener, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = shares;
        this.context = listener;
    }

    public MenuClickListener(int mode, Object owner, Object context, Object payload) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                ContactsSyncFragment cls = (ContactsSyncFragment) owner;
                @SuppressWarnings("unchecked")
                List<ContactCard> shares = (List<ContactCard>) payload;
                Activity activity = (Activity) context;
                // which indexes the shares list directly; the ResultTask is built with the
                // fragment, the activity and the full list.
                cls.verifyContact(shares.get(which),
                        new ResultTask(19, cls, activity, shares));
                break;
            }
            case 1: {
                MessageObject user = (MessageObject) owner;
                Activity activity = (Activity) context;
                Runnable delivery = (Runnable) payload;
                ConcurrentHashMap documents =
                        KodDelaOfficeActivity.pendingDocuments;
                if (which == 0) {
                    // A random key hands the message over through the shared static map, and the
                    // same key travels to the editor as the source extra.
                    String key = UUID.randomUUID().toString();
                    documents.put(key, user);
                    // Drops the pending entry if the editor never picks it up.
                    AndroidUtilities.runOnUIThread(
                            new SessionTaskRunnable(key, 0),
                            60_000L
                    );
                    // If starting the editor throws, the entry is removed at once and the
                    // exception rethrown, so the map does not hold a key no activity received. The
                    // delayed removal then finds nothing.
                    try {
                        activity.startActivity(new Intent(activity, KodDelaOfficeActivity.class)
                                .putExtra("source", key));
                    } catch (RuntimeException ex) {
                        documents.remove(key);
                        throw ex;
                    }
                } else {
                    // The flag is raised only while delivery runs; the finally block clears it
                    // even if delivery throws.
                    KodDelaOfficeActivity.editorDisabled = true;
                    try {
                        delivery.run();
                    } finally {
                        KodDelaOfficeActivity.editorDisabled = false;
                    }
                }
                break;
            }
            case 2: {
                KodDelaOfficeActivity office = (KodDelaOfficeActivity) owner;
                ContactSessionManager manager = (ContactSessionManager) context;
                @SuppressWarnings("unchecked")
                List<ContactCard> shares = (List<ContactCard>) payload;
                byte[] current = office.fileBytes;
                // With no file bytes yet, or when the downloader reports no time remaining, the
                // poll task runs instead of forwarding.
                if (current == null || office.downloader.remainingMillis() == 0L) {
                    office.pollTask.run();
                    break;
                }
                // Forwarding goes on only when isEditBlocked returns true; otherwise sending is
                // cleared and the status text is shown.
                if (!office.isEditBlocked()) {
                    office.sending = false;
                    office.showStatus("Для исходного документа запрещена пересылка.");
                    break;
                }
                // The send works on a clone, because the export handler in OfficeMessageRunnable
                // zero-fills the previous fileBytes array when it replaces it.
                byte[] encrypted = current.clone();
                UUID chat = shares.get(which).id;
                BytesProvider prepare = new BytesProvider(encrypted, 1);
                String fileName = office.fileName;
                String type = office.mimeTypeForFile();
                TaskConsumer consumer = new TaskConsumer(6, office, encrypted);
                // The chat task and the error callback share one TaskConsumer, so success and
                // failure both report to the same object.
                manager.runAsync(
                        new ChatTask(manager, chat, consumer, prepare,
                                fileName, type, 2),
                        new ProfileErrorCallback(consumer, 6)
                );
                break;
            }
            case 3: {
                UpdateChecker.startDownload((UpdateChecker) owner,
                        (Activity) context, (JSONObject) payload);
                break;
            }
            default: {
                AvatarPicker composer = (AvatarPicker) owner;
                @SuppressWarnings("unchecked")
                ArrayList<Integer> options = (ArrayList<Integer>) payload;
                Runnable absent = (Runnable) context;
                // The payload maps a row index to an option code, so the rows shown can vary while
                // codes 0 to 4 keep their meaning; any other code does nothing.
                int option = options.get(which);
                if (option == 0) {
                    composer.l();
                } else if (option == 1) {
                    composer.m();
                } else if (option == 2) {
                    composer.q();
                } else if (option == 3) {
                    absent.run();
                } else if (option == 4
                        && composer.a != null
                        && composer.a.getParentActivity() != null) {
                    // Option 4 needs a parent activity. Without camera permission, this call only
                    // requests it with request code 19 and starts no capture.
                    try {
                        if (composer.a.getParentActivity()
                                .checkSelfPermission(Manifest.permission.CAMERA)
                                != PackageManager.PERMISSION_GRANTED) {
                            composer.a.getParentActivity().requestPermissions(
                                    new String[]{Manifest.permission.CAMERA},
                                    19
                            );
                        } else {
                            Intent intent = new Intent(
                                    MediaStore.ACTION_VIDEO_CAPTURE);
                            File video = AndroidUtilities.s0(false);
                            // When no output file is returned, the intent is still started, but
                            // without EXTRA_OUTPUT and without the path assignment below.
                            if (video != null) {
                                // From API 24, a file Uri handed to another app is rejected, so a
                                // FileProvider content Uri with read and write grants is used;
                                // older versions pass the file Uri directly.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    Activity parentActivity = composer.a.getParentActivity();
                                    ApplicationLoader.getApplicationId();
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            FileProvider.getUriForFile(
                                                    parentActivity,
                                                    "ru.koddela.telegram.demo.provider",
                                                    video));
                                    intent.addFlags(
                                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                    intent.addFlags(
                                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                } else {
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(video));
                                }
                                // These front-camera extras are hints that camera apps may ignore;
                                // EXTRA_DURATION_LIMIT is in seconds, so capture is capped at 10
                                // seconds.
                                intent.putExtra(
                                        "android.intent.extras.CAMERA_FACING", 1);
                                intent.putExtra(
                                        "android.intent.extras.LENS_FACING_FRONT", 1);
                                intent.putExtra(
                                        "android.intent.extra.USE_FRONT_CAMERA", true);
                                intent.putExtra(
                                        MediaStore.EXTRA_DURATION_LIMIT, 10);
                                composer.f = video.getAbsolutePath();
                            }
                            composer.a.startActivityForResult(
                                    intent, 15
                            );
                        }
                    } catch (Exception ex) {
                        // Any exception here, including a missing camera app, is only logged, and
                        // the click has no further effect.
                        FileLog.error(ex);
                    }
                }
                break;
            }
        }
    }
}
