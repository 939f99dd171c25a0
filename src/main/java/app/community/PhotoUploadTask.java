/*
 * Applies a finished avatar upload, or a local preview of one, to one of several editing screens
 * chosen by the mode. The constructors store the target screen, the upload inputs (photo file,
 * video file, video emoji markup, start time and emoji) and a small and a big photo size. The
 * first constructor fixes mode 0 for CommunityInfoFragment, the UserEditFragment constructor fixes
 * mode 2, and the other two take the mode as an argument. run casts the target to the screen type
 * for its mode, so a mismatched pair throws ClassCastException. Most branches split on whether any
 * upload input is present: if so, they send or hand off the upload and stop the progress
 * indicator; if not, they show the small photo as a preview and start the progress indicator.
 */
package app.community;

import android.app.Dialog;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChannelEditFragment;
import org.telegram.ui.ChatInfoFragment;
import org.telegram.ui.ChatPhotoCallback;
import org.telegram.ui.ChatPhotoEditor;
import org.telegram.ui.ContactEditFragment;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ProfilePhotoCallback;
import org.telegram.ui.UploadResultCallback;
import org.telegram.ui.UserEditFragment;
import org.telegram.ui.VideoProfileFragment;
import org.telegram.ui.Components.AnimatedIcon;
import org.telegram.ui.Components.PhotoTarget;

import ru.koddela.telegram.demo.R;

public final class PhotoUploadTask implements Runnable {
    /**
     * Selects the branch in run: 0 community, 1 channel edit, 2 user edit, 3 chat photo editor, 4
     * contact edit, 5 profile, and any other value the video profile screen.
     */
    public final int mode;
    /**
     * Its location serves as the small avatar, both for the preview image and for the avatar
     * change request.
     */
    public final TLRPC.PhotoSize smallPhoto;
    public final TLRPC.InputFile file;
    public final TLRPC.InputFile videoFile;
    public final TLRPC.VideoSize videoSize;
    /**
     * Sent as the video start time in upload requests and avatar changes; it is only meaningful
     * with a video file.
     */
    public final double videoStartTime;
    public final String videoEmoji;
    public final TLRPC.PhotoSize bigPhoto;
    public final PhotoTarget target;

    /**
     * Fixes mode 0. The argument order is small photo, file, video file, video size, start time,
     * emoji, big photo, which differs from the other constructors.
     */
    public PhotoUploadTask(CommunityInfoFragment communityInfoFragment, TLRPC.PhotoSize photoSize, TLRPC.InputFile inputFile, TLRPC.InputFile inputFile2, TLRPC.VideoSize videoSize, double videoStartTime, String videoEmoji, TLRPC.PhotoSize photoSize2) {
        this.mode = 0;
        this.target = communityInfoFragment;
        this.smallPhoto = photoSize;
        this.file = inputFile;
        this.videoFile = inputFile2;
        this.videoSize = videoSize;
        this.videoStartTime = videoStartTime;
        this.videoEmoji = videoEmoji;
        this.bigPhoto = photoSize2;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        // Local copies used by branches 1 and 4; the other branches read the same fields again
        // directly.
        double startTime = this.videoStartTime;
        String emoji = this.videoEmoji;
        TLRPC.VideoSize videoSize = this.videoSize;
        TLRPC.InputFile videoFile = this.videoFile;
        TLRPC.InputFile file = this.file;
        TLRPC.PhotoSize photoSize = this.bigPhoto;
        TLRPC.PhotoSize photoSize2 = this.smallPhoto;
        PhotoTarget photoTarget = this.target;
        switch (mode) {
            case 0:
                CommunityInfoFragment communityInfoFragment = (CommunityInfoFragment) photoTarget;
                TLRPC.FileLocation fileLocation = photoSize2.location;
                // photoLocation is stored before the split, so both the upload path and the
                // preview path leave it pointing at the small photo.
                communityInfoFragment.photoLocation = fileLocation;
                TLRPC.InputFile inputFile = this.file;
                TLRPC.InputFile inputFile2 = this.videoFile;
                TLRPC.VideoSize videoSize2 = this.videoSize;
                // Any one of file, video file or emoji markup counts as a finished upload. The
                // avatar change is sent for communityId with both sizes' locations, and the
                // loading indicator is hidden.
                if (inputFile != null || inputFile2 != null || videoSize2 != null) {
                    communityInfoFragment.getMessagesController().changeChatAvatar(communityInfoFragment.communityId, null, inputFile, inputFile2, videoSize2, startTime, emoji, fileLocation, photoSize.location, null);
                    communityInfoFragment.setLoadingVisible(false, true);
                } else {
                    // Preview path: the small photo is shown at 50_50 with chatSnapshot as the
                    // placeholder, and loading is shown until the upload callback runs again with
                    // inputs.
                    communityInfoFragment.headerView.setImage(ImageLocation.fromLocation(fileLocation), "50_50", communityInfoFragment.chatSnapshot, communityInfoFragment.chat);
                    communityInfoFragment.setLoadingVisible(true, false);
                }
                // The adapter is refreshed on both paths, so rows that depend on the photo state
                // are rebuilt.
                communityInfoFragment.messageList.adapter.update(true);
                break;
            case 1:
                ChannelEditFragment channelEditFragment = (ChannelEditFragment) photoTarget;
                // Only a file or a video file takes this path; an emoji markup alone falls through
                // to the preview branch in this mode.
                if (file != null || videoFile != null) {
                    // The inputs are stored as pending before the done click is replayed, so they
                    // are in place when it runs.
                    channelEditFragment.pendingFile = file;
                    channelEditFragment.pendingVideoFile = videoFile;
                    channelEditFragment.pendingVideoSize = videoSize;
                    channelEditFragment.pendingVideoEmoji = emoji;
                    channelEditFragment.pendingVideoStartTime = startTime;
                    // If the user pressed done while the upload was still running, the progress
                    // dialog is dismissed (an exception is logged, not rethrown) and donePressed
                    // is reset, and the done button is clicked again to resume saving.
                    if (channelEditFragment.waitingForUpload) {
                        AlertDialog actionBarDialog = channelEditFragment.progressDialog;
                        if (actionBarDialog != null) {
                            try {
                                actionBarDialog.dismiss();
                                channelEditFragment.progressDialog = null;
                            } catch (Exception e) {
                                FileLog.error(e);
                            }
                        }
                        channelEditFragment.showEditDoneProgress(false);
                        channelEditFragment.donePressed = false;
                        channelEditFragment.doneButton.performClick();
                    }
                    channelEditFragment.showAvatarProgress(false, true);
                    channelEditFragment.avatarOverlay.setImageDrawable(null);
                } else {
                    // Preview path: both locations are stored, only the small one is drawn, and
                    // the avatar progress is shown.
                    TLRPC.FileLocation fileLocation2 = photoSize2.location;
                    channelEditFragment.avatarSmall = fileLocation2;
                    channelEditFragment.avatarBig = photoSize.location;
                    channelEditFragment.avatarImage.setImage(ImageLocation.fromLocation(fileLocation2), "50_50", channelEditFragment.avatarDrawable, null);
                    channelEditFragment.showAvatarProgress(true, false);
                }
                break;
            case 2:
                UserEditFragment userEditFragment = (UserEditFragment) photoTarget;
                TLRPC.FileLocation fileLocation3 = photoSize2.location;
                // The small location is stored before the split, so both paths keep it.
                userEditFragment.avatarSmall = fileLocation3;
                TLRPC.InputFile inputFile3 = this.file;
                TLRPC.InputFile inputFile4 = this.videoFile;
                TLRPC.VideoSize videoSize3 = this.videoSize;
                if (inputFile3 != null || inputFile4 != null || videoSize3 != null) {
                    long userId = userEditFragment.userId;
                    // A nonzero userId uploads a user profile photo; zero instead changes the
                    // avatar of chatId through the messages controller.
                    if (userId != 0) {
                        double videoStart = this.videoStartTime;
                        TLRPC.User user = userEditFragment.currentUser;
                        // The local user object is replaced with a new profile photo before the
                        // request is sent. photo_id comes from the file id, then the video file
                        // id, else 0; for example, no file and a video id of 77 give 77.
                        if (user != null) {
                            user.photo = new TLRPC.TL_userProfilePhoto();
                            TLRPC.UserProfilePhoto userProfilePhoto = userEditFragment.currentUser.photo;
                            long photoId = inputFile3 != null ? inputFile3.id : inputFile4 != null ? inputFile4.id : 0L;
                            userProfilePhoto.photo_id = photoId;
                            userProfilePhoto.photo_big = photoSize.location;
                            userProfilePhoto.photo_small = fileLocation3;
                            userEditFragment.getMessagesController().putUser(userEditFragment.currentUser, true, false);
                        }
                        TLRPC.TL_photos_uploadProfilePhoto tL_photos_uploadProfilePhoto = new TLRPC.TL_photos_uploadProfilePhoto();
                        // Each input sets its own flag value: file 1, video 6, emoji markup 16,
                        // and the bot field below 32. A file plus a video therefore gives 1|6|32 =
                        // 39.
                        if (inputFile3 != null) {
                            tL_photos_uploadProfilePhoto.file = inputFile3;
                            tL_photos_uploadProfilePhoto.flags |= 1;
                        }
                        if (inputFile4 != null) {
                            tL_photos_uploadProfilePhoto.video = inputFile4;
                            tL_photos_uploadProfilePhoto.flags |= 6;
                            tL_photos_uploadProfilePhoto.video_start_ts = videoStart;
                        }
                        if (videoSize3 != null) {
                            tL_photos_uploadProfilePhoto.video_emoji_markup = videoSize3;
                            tL_photos_uploadProfilePhoto.flags |= 16;
                        }
                        // In this branch the bot field is filled from the current user and flag 32
                        // is set on every request.
                        tL_photos_uploadProfilePhoto.bot = userEditFragment.getMessagesController().getInputUser(userEditFragment.currentUser);
                        tL_photos_uploadProfilePhoto.flags |= 32;
                        // The reply is handled by ProfilePhotoCallback in its mode 1.
                        userEditFragment.getConnectionsManager().sendRequest(tL_photos_uploadProfilePhoto, new ProfilePhotoCallback(userEditFragment, 1));
                    } else {
                        userEditFragment.getMessagesController().changeChatAvatar(userEditFragment.chatId, null, inputFile3, inputFile4, videoSize3, this.videoStartTime, this.videoEmoji, fileLocation3, photoSize.location, null);
                    }
                    // As in mode 1, a pending done press is replayed, but the dialog is only
                    // dismissed when it is non-null and showing.
                    if (userEditFragment.waitingForUpload) {
                        try {
                            Dialog dialog = userEditFragment.visibleDialog;
                            if (dialog != null && dialog.isShowing()) {
                                userEditFragment.visibleDialog.dismiss();
                                userEditFragment.visibleDialog = null;
                            }
                        } catch (Exception e) {
                            FileLog.error(e);
                        }
                        userEditFragment.donePressed = false;
                        userEditFragment.doneButton.performClick();
                    }
                    userEditFragment.showAvatarProgress(false, true);
                    break;
                } else {
                    // Preview path: the placeholder object is the current user when present,
                    // otherwise the current chat.
                    userEditFragment.avatarImage.setImage(ImageLocation.fromLocation(fileLocation3), "50_50", userEditFragment.avatarDrawable, userEditFragment.currentUser != null ? userEditFragment.currentUser : userEditFragment.currentChat);
                    userEditFragment.setAvatarCell.setTextAndIcon(R.drawable.msg_addphoto, LocaleController.getString(2131752213, "ChatSetNewPhoto"), true);
                    // The camera icon is created once and reused on later previews.
                    if (userEditFragment.cameraDrawable == null) {
                        userEditFragment.cameraDrawable = new AnimatedIcon(R.raw.camera_outline, AndroidUtilities.dp(50.0f), AndroidUtilities.dp(50.0f), false, null);
                    }
                    // The icon is shifted 8dp left before its animation is attached.
                    userEditFragment.setAvatarCell.imageView.setTranslationX(-AndroidUtilities.dp(8.0f));
                    userEditFragment.setAvatarCell.imageView.setAnimation(userEditFragment.cameraDrawable);
                    userEditFragment.showAvatarProgress(true, false);
                    break;
                }
            case 3:
                ChatPhotoEditor chatPhotoEditor = (ChatPhotoEditor) photoTarget;
                // The sign of dialogId picks the request: positive means a user profile photo,
                // anything else (zero included) a chat avatar change.
                long dialogId = chatPhotoEditor.dialogId;
                ChatInfoFragment chatInfoFragment = chatPhotoEditor.parentFragment;
                AccountInstance accountInstance = chatInfoFragment.accountInstance;
                TLRPC.InputFile inputFile5 = this.file;
                TLRPC.InputFile inputFile6 = this.videoFile;
                TLRPC.VideoSize videoSize4 = this.videoSize;
                if (inputFile5 != null || inputFile6 != null || videoSize4 != null) {
                    String chatVideoEmoji = this.videoEmoji;
                    double chatVideoStart = this.videoStartTime;
                    if (dialogId > 0) {
                        // Unlike mode 2, this request carries no bot field and no flag 32; the
                        // flag values for file, video and emoji markup are the same.
                        TLRPC.TL_photos_uploadProfilePhoto tL_photos_uploadProfilePhoto2 = new TLRPC.TL_photos_uploadProfilePhoto();
                        if (inputFile5 != null) {
                            tL_photos_uploadProfilePhoto2.file = inputFile5;
                            tL_photos_uploadProfilePhoto2.flags |= 1;
                        }
                        if (inputFile6 != null) {
                            tL_photos_uploadProfilePhoto2.video = inputFile6;
                            tL_photos_uploadProfilePhoto2.flags |= 6;
                            tL_photos_uploadProfilePhoto2.video_start_ts = chatVideoStart;
                        }
                        if (videoSize4 != null) {
                            tL_photos_uploadProfilePhoto2.video_emoji_markup = videoSize4;
                            tL_photos_uploadProfilePhoto2.flags |= 16;
                        }
                        // Sent on the connection of the parent fragment's account, with the reply
                        // handled by UploadResultCallback in mode 21, which also gets the emoji.
                        ConnectionsManager.getInstance(accountInstance.currentAccount).sendRequest(tL_photos_uploadProfilePhoto2, new UploadResultCallback(21, chatPhotoEditor, chatVideoEmoji));
                        break;
                    } else {
                        // The dialog id is negated back to a chat id, so dialog -10 changes chat
                        // 10; completion goes to ChatPhotoCallback in mode 7.
                        AccountManager.getInstance(accountInstance.currentAccount).changeChatAvatar(-dialogId, null, inputFile5, inputFile6, videoSize4, chatVideoStart, chatVideoEmoji, photoSize2.location, photoSize.location, new ChatPhotoCallback(chatPhotoEditor, 7));
                    }
                } else {
                    // Preview path: both sizes are stored, and avatarLocation is built from the
                    // big one. The image loads big with small as its thumbnail, then the container
                    // is redrawn.
                    chatPhotoEditor.avatarSmall = photoSize2.location;
                    chatPhotoEditor.avatarBig = photoSize.location;
                    chatPhotoEditor.avatarLocation = ImageLocation.fromLocation(chatPhotoEditor.avatarBig);
                    chatInfoFragment.avatarImage.setImage(chatPhotoEditor.avatarLocation, ImageLocation.fromLocation(chatPhotoEditor.avatarSmall));
                    AndroidUtilities.updateView(chatInfoFragment.avatarContainer);
                    break;
                }
                break;
            case 4:
                ContactEditFragment contactEditFragment = (ContactEditFragment) photoTarget;
                // Unlike mode 1, an emoji markup alone also counts as a finished upload here.
                if (file != null || videoFile != null || videoSize != null) {
                    contactEditFragment.pendingFile = file;
                    contactEditFragment.pendingVideoFile = videoFile;
                    contactEditFragment.pendingVideoSize = videoSize;
                    contactEditFragment.pendingVideoEmoji = emoji;
                    contactEditFragment.pendingVideoStartTime = startTime;
                    if (contactEditFragment.waitingForUpload) {
                        // If creation was already requested while uploading, the chat is created
                        // now with the current name text and settings, passing this fragment as
                        // the result receiver.
                        contactEditFragment.getMessagesController().createChat(contactEditFragment.nameField.getText().toString(), contactEditFragment.selectedContacts, null, contactEditFragment.chatType, contactEditFragment.importMode, contactEditFragment.chatLocation, contactEditFragment.chatAddress, contactEditFragment.autoDeletePeriod, contactEditFragment);
                    }
                    // The avatar progress is hidden whether or not the chat creation ran.
                    contactEditFragment.showAvatarProgress(false, true);
                    contactEditFragment.avatarOverlay.setImageDrawable(null);
                } else {
                    TLRPC.FileLocation fileLocation4 = photoSize2.location;
                    contactEditFragment.avatarSmall = fileLocation4;
                    contactEditFragment.avatarBig = photoSize.location;
                    contactEditFragment.avatarImage.setImage(ImageLocation.fromLocation(fileLocation4), "50_50", contactEditFragment.avatarDrawable, null);
                    contactEditFragment.showAvatarProgress(true, false);
                }
                break;
            case 5:
                ProfileActivity profileActivity = (ProfileActivity) photoTarget;
                TLRPC.PhotoSize photoSize3 = this.smallPhoto;
                TLRPC.PhotoSize photoSize4 = this.bigPhoto;
                // Modes 5 and above hand every input to the screen's static applyUploadedPhoto, in
                // the order file, video, markup, start time, emoji, small, big.
                ProfileActivity.applyUploadedPhoto(profileActivity, this.file, this.videoFile, this.videoSize, this.videoStartTime, this.videoEmoji, photoSize3, photoSize4);
                break;
            default:
                VideoProfileFragment videoProfileFragment = (VideoProfileFragment) photoTarget;
                TLRPC.PhotoSize photoSize5 = this.smallPhoto;
                TLRPC.PhotoSize photoSize6 = this.bigPhoto;
                VideoProfileFragment.applyUploadedPhoto(videoProfileFragment, this.file, this.videoFile, this.videoSize, this.videoStartTime, this.videoEmoji, photoSize5, photoSize6);
                break;
        }
    }

    /**
     * Takes the mode as an argument. The emoji comes before the start time here, and the small and
     * big sizes come last.
     */
    public PhotoUploadTask(BaseFragment baseFragment, TLRPC.InputFile inputFile, TLRPC.InputFile inputFile2, TLRPC.VideoSize videoSize, String videoEmoji, double videoStartTime, TLRPC.PhotoSize photoSize, TLRPC.PhotoSize photoSize2, int mode) {
        this.mode = mode;
        // The fragment is cast to PhotoTarget when the task is built, so a fragment that does not
        // implement it fails here rather than in run.
        this.target = (PhotoTarget) baseFragment;
        this.file = inputFile;
        this.videoFile = inputFile2;
        this.videoSize = videoSize;
        this.videoEmoji = videoEmoji;
        this.videoStartTime = videoStartTime;
        this.smallPhoto = photoSize;
        this.bigPhoto = photoSize2;
    }

    /**
     * Fixes mode 2. The big photo follows the video size, and the start time comes before the
     * emoji.
     */
    public PhotoUploadTask(UserEditFragment userEditFragment, TLRPC.PhotoSize photoSize, TLRPC.InputFile inputFile, TLRPC.InputFile inputFile2, TLRPC.VideoSize videoSize, TLRPC.PhotoSize photoSize2, double videoStartTime, String videoEmoji) {
        this.mode = 2;
        this.target = userEditFragment;
        this.smallPhoto = photoSize;
        this.file = inputFile;
        this.videoFile = inputFile2;
        this.videoSize = videoSize;
        this.bigPhoto = photoSize2;
        this.videoStartTime = videoStartTime;
        this.videoEmoji = videoEmoji;
    }

    /**
     * General form for a target that already implements PhotoTarget, with the start time before
     * the emoji and the mode given by the caller.
     */
    public PhotoUploadTask(PhotoTarget photoTarget, TLRPC.InputFile inputFile, TLRPC.InputFile inputFile2, TLRPC.VideoSize videoSize, double videoStartTime, String videoEmoji, TLRPC.PhotoSize photoSize, TLRPC.PhotoSize photoSize2, int mode) {
        this.mode = mode;
        this.target = photoTarget;
        this.file = inputFile;
        this.videoFile = inputFile2;
        this.videoSize = videoSize;
        this.videoStartTime = videoStartTime;
        this.videoEmoji = videoEmoji;
        this.smallPhoto = photoSize;
        this.bigPhoto = photoSize2;
    }
}
