/*
 * Shows one secret chat conversation: it builds the header, message list, status banner and input
 * row, and keeps their enabled state in step with the connection, authorization and chat-state
 * flags. onResume registers a ResultPoster listener with the ContactSessionManager and starts the
 * session asynchronously. onPause and onFragmentDestroy pass a SessionRemover for that listener
 * back to the same manager and close any call dialog. updateMessages filters messages by chat
 * state and retention, rebinds the list only when something differs, and schedules itself again
 * for when the oldest message expires. Attachments leave through a system picker (request 342) and
 * return decrypted through handleDecryptedAttachment, which plays, opens, edits or saves them
 * (request 343) and zeroes the plaintext whenever it drops it.
 */
package app.ui2;

import app.call.CallDialogSession;
import app.dispatch.AttachmentSaveTask;
import app.dispatch.ClearChatAction;
import app.dispatch.FailureCallback;
import app.dispatch.ItemClickListener;
import app.dispatch.MultiCallback;
import app.dispatch.ScrollDispatcher;
import app.cyrimex.Callback;
import app.layout.ChatLayoutManager;
import app.media.MessageDeleteTask;
import app.media.SearchTextWatcher;
import app.misc.DismissCleaner;
import app.forms.ContactCardForm;
import app.stickers.ResultTask;
import app.telemetry.LayoutParamsFactory;
import app.ui.ChatRootLayout;
import app.work.ServiceTask;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.PermissionRequest;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.koddela.KodDelaOfficeActivity;

import ru.koddela.telegram.demo.R;

public final class SecretChatFragment extends BaseFragment {
    /**
     * Durations in milliseconds, paired by index with DURATION_LABELS: 3,600,000 is one hour,
     * 86,400,000 is 24 hours, 259,200,000 is 3 × 86,400,000 (three days) and 432,000,000 is five
     * days.
     */
    public static final long[] DURATION_OPTIONS_MS = {3_600_000L, 86_400_000L, 259_200_000L, 432_000_000L};
    /**
     * Must keep the same length and order as DURATION_OPTIONS_MS, because the two arrays are
     * matched by index.
     */
    public static final String[] DURATION_LABELS = {"1 час", "24 часа", "3 дня", "5 дней"};

    public final ConversationRef chatInfo;
    public final ContactSessionManager chatStore;
    public final ThemeResourcesProvider chatUpdateQueue = new ThemeResourcesProvider();
    /**
     * Scheduled by updateMessages for the moment the oldest shown message passes the retention
     * limit, and cancelled on pause and destroy.
     */
    public final ProfileActionTask refreshTask = new ProfileActionTask(this, 9);
    /**
     * Posted once in onResume and cancelled in onPause and onFragmentDestroy.
     */
    public final ProfileActionTask pollTask = new ProfileActionTask(this, 10);
    /**
     * Dismissed by updateControls as soon as isKeyExchangeReady turns false, and on destroy. Its
     * focused view is used first to hide the keyboard.
     */
    public ContactCardForm pendingDialog;
    public RecyclerListView chatList;
    public ChatLayoutManager chatLayoutManager;
    /**
     * Starts as the immutable empty list and is reset to it on destroy, so it is always replaced
     * as a whole and never added to.
     */
    public List messages = Collections.EMPTY_LIST;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public ImageButton callButton;
    public ImageButton attachButton;
    public ImageButton sendButton;
    public EditTextBoldCursor inputField;
    
    /**
     * Created lazily by getCallSession and dropped on pause and destroy after its dialog is hung
     * up or dismissed.
     */
    public CallDialogSession callSession;

    /**
     * Guards onResume against registering twice, and gates input, refresh scheduling and read
     * marking.
     */
    public boolean isResumed;
    public boolean isCallAllowed;
    public boolean isConnected;
    public boolean isAuthorized;
    public boolean isHandshakeDone;
    public boolean isSending;
    public boolean isReconnecting;
    public boolean isDecrypting;
    public boolean isTyping;
    public boolean isLoading;
    /**
     * Stored by updateMessages. canSend requires state 2, and updateControls picks a separate
     * banner text for states 1 and 3.
     */
    public int chatState = 1;
    /**
     * Decrypted plaintext held while the save-location picker is open. It is zeroed if the result
     * is unusable and on destroy.
     */
    public byte[] pendingFileBytes;
    /**
     * Built in onResume. Pause and destroy use its session and item to queue a removal for the
     * same listener.
     */
    public SessionRemover secretState;
    public ResultPoster sessionListener;
    public boolean isAttachmentPending;

    /**
     * currentAccount is the inherited BaseFragment field, later read by accountOf, accountSlotOf,
     * openSettings and the document launch.
     */
    public SecretChatFragment(int currentAccount, ConversationRef chatInfo, ContactSessionManager chatStore) {
        super(null);
        this.currentAccount = currentAccount;
        this.chatInfo = chatInfo;
        this.chatStore = chatStore;
    }

    /**
     * Handles a finished attachment download for decryptAttachment. mode selects the outcome: 2
     * opens the file, 3 opens a document read-only, 4 opens it through the other
     * AttachmentOpenTask constructor, and any other value saves it. bytes is the plaintext, or
     * null on failure.
     */
    public static void handleDecryptedAttachment(SecretChatFragment fragment, byte[] bytes, int mode, EncryptedFile file) {
        // Cleared on every outcome, before any check, so decryptAttachment accepts the next
        // request.
        fragment.isDecrypting = false;
        if (fragment.isResumed) {
            fragment.updateControls();
            // A null buffer means the fetch or decryption failed, so there is nothing to wipe.
            // Only the status banner is shown.
            if (bytes == null) {
                fragment.showStatus("\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u0438\u043b\u0438 \u043f\u043e\u043f\u0440\u043e\u0441\u0438\u0442\u0435 \u043f\u0440\u0438\u0441\u043b\u0430\u0442\u044c \u0444\u0430\u0439\u043b \u0435\u0449\u0451 \u0440\u0430\u0437.");
                return;
            }
            Activity parentActivity = fragment.getParentActivity();
            // Without an activity nothing can be shown, so the plaintext is wiped at once.
            if (parentActivity == null) {
                Arrays.fill(bytes, (byte) 0);
                return;
            }
            // Mode 3, or mode 2 with a name that isOfficeFileName accepts, skips this block and
            // goes to the document path below. Example: mode 2 with a video file plays inline,
            // while mode 2 with an accepted document name opens for editing.
            if (mode != 3 && (mode != 2 || !KodDelaOfficeActivity.isOfficeFileName(file.name))) {
                if (mode == 2) {
                    if (parentActivity.isFinishing()) {
                        Arrays.fill(bytes, (byte) 0);
                        return;
                    }
                    // Video is played inside a dialog: a 290 dp SurfaceView with a 42 dp loading
                    // strip along the bottom edge.
                    if (file.mime.startsWith("video/")) {
                        FrameLayout videoLayout = new FrameLayout(parentActivity);
                        videoLayout.setBackgroundColor(-16777216);
                        SurfaceView surfaceView = new SurfaceView(parentActivity);
                        videoLayout.addView(surfaceView,
                                new FrameLayout.LayoutParams(-1, AndroidUtilities.dp(290.0F), 17));
                        TextView loadingText = new TextView(parentActivity);
                        loadingText.setText("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430\u2026");
                        loadingText.setTextColor(-1);
                        loadingText.setTextSize(14.0F);
                        loadingText.setGravity(17);
                        loadingText.setBackgroundColor(-1441197024);
                        videoLayout.addView(loadingText,
                                new FrameLayout.LayoutParams(-1, AndroidUtilities.dp(42.0F), 80));
                        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
                        builder.dialog.title = file.name;
                        builder.o(videoLayout);
                        builder.k("\u0417\u0430\u043a\u0440\u044b\u0442\u044c", null);
                        AlertDialog dialog = builder.dialog;
                        // A one-element array shared by the dismiss cleaner and the surface
                        // callback, so a player created later by the callback can be reached from
                        // the cleanup. Both also receive bytes.
                        MediaPlayer[] players = new MediaPlayer[1];
                        dialog.setOnDismissListener(new DismissCleaner(4, players, bytes));
                        surfaceView.getHolder().addCallback(new VideoSurfaceCallback(players, bytes, loadingText));
                        dialog.show();
                        return;
                    }
                    // Any other mode-2 file is handed to AttachmentOpenTask on the global queue
                    // instead of the UI thread.
                    Utilities.globalQueue.postRunnable(new AttachmentOpenTask(bytes, parentActivity, file));
                    return;
                }
                if (mode == 4) {
                    // Mode 4 uses the AttachmentOpenTask constructor with the other argument
                    // order, also on the global queue.
                    Utilities.globalQueue.postRunnable(new AttachmentOpenTask(parentActivity, file, bytes));
                    return;
                }
                // Kept until the save location comes back in onActivityResultFragment (request 343)
                fragment.pendingFileBytes = bytes;
                // Every remaining mode asks the system for a save location, with the MIME type and
                // file name filled in. The result returns to onActivityResultFragment under
                // request code 343.
                try {
                    fragment.startActivityForResult(new Intent(Intent.ACTION_CREATE_DOCUMENT).setType(file.mime)
                            .addCategory(Intent.CATEGORY_OPENABLE)
                            .putExtra(Intent.EXTRA_TITLE, file.name), 343);
                } catch (ActivityNotFoundException ignored) {
                    // No app can create documents, so the held plaintext is wiped and released
                    // before the status is shown.
                    Arrays.fill(bytes, (byte) 0);
                    fragment.pendingFileBytes = null;
                    fragment.showStatus("\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u043e\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u0444\u0430\u0439\u043b\u043e\u0432 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e.");
                }
                return;
            }
            int currentAccount = fragment.currentAccount;
            String fileName = file.name;
            // Mode 3 opens the document view-only. Mode 2 reaches this point only for accepted
            // document names and opens them editable.
            boolean viewOnly = mode == 3;
            ConcurrentHashMap sessions = KodDelaOfficeActivity.pendingCallbacks;
            // A finishing activity, or a mode-3 name that isOfficeFileName rejects, falls through
            // to the wipe below.
            if (!parentActivity.isFinishing() && KodDelaOfficeActivity.isOfficeFileName(fileName)) {
                // The random id keys the Payload in the static pendingSessions map and travels as
                // the "source" extra, together with the account "slot", so the started activity
                // can find it.
                String sourceId = UUID.randomUUID().toString();
                KodDelaOfficeActivity.pendingSessions.put(sourceId, new Payload(fileName, viewOnly, bytes));
                // SessionTaskRunnable for the same id is queued on the UI thread to run after
                // 60,000 ms, one minute.
                AndroidUtilities.runOnUIThread(new SessionTaskRunnable(sourceId, 1), 60000L);
                try {
                    parentActivity.startActivity(new Intent(parentActivity, KodDelaOfficeActivity.class)
                            .putExtra("slot", currentAccount).putExtra("source", sourceId));
                } catch (RuntimeException ignored) {
                    // The launch failed, so the id is passed to discardPending and a short toast
                    // (length 0) is shown.
                    KodDelaOfficeActivity.discardPending(sourceId);
                    Toast.makeText(parentActivity,
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0442\u043a\u0440\u044b\u0442\u044c \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442.",
                            0).show();
                }
                return;
            }
            Arrays.fill(bytes, (byte) 0);
            return;
        }
        // The fragment is paused, so nothing is displayed and any plaintext is wiped.
        if (bytes != null) {
            Arrays.fill(bytes, (byte) 0);
        }
    }

    /**
     * Returns the inherited currentAccount. accountSlotOf below returns the same value.
     */
    public static int accountOf(SecretChatFragment fragment) {
        return fragment.currentAccount;
    }

    public static int accountSlotOf(SecretChatFragment fragment) {
        return fragment.currentAccount;
    }

    @Override
    public final View createView(Context context) {
        // The stock action bar is kept out of the container, because the header built below
        // replaces it.
        actionBar.setAddToContainer(false);
        setHasOwnBackground(true);

        ChatRootLayout layout = new ChatRootLayout(context, getParentLayout(), 1);
        layout.setOccupyStatusBar(false);
        layout.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        layout.setHeaderBackground(Theme.s0());

        View bottomShade = new View(context);
        bottomShade.setBackgroundColor(Theme.currentTheme.isDark() ? -1608970194 : 822083583);
        layout.addView(bottomShade, LayoutParamsFactory.createFrame(-1.0F, -1));
        LinearLayout content = new LinearLayout(context);
        
        content.setOrientation(LinearLayout.VERTICAL);

        // When R1 returns false, the column is padded by the status-bar height so the header
        // starts below the status bar.
        if (!AndroidUtilities.R1()) {
            int topGap = AndroidUtilities.statusBarHeight;
            content.setPadding(0, topGap, 0, 0);
        }
        layout.addView(content, LayoutParamsFactory.createFrame(-1.0F, -1));

        FrameLayout headerLayout = new FrameLayout(context);
        ImageButton backButton = createIconButton(R.drawable.ic_ab_back, context, "Назад");
        // Each ClickHandler gets a different id: 7 back, 0 avatar, 1 call, 2 menu, 3 title, 4
        // status banner, 5 attach, 6 send.
        backButton.setOnClickListener(new ClickHandler(this, 7));
        int backButtonSize = 44;
        headerLayout.addView(backButton, LayoutParamsFactory.createFrameWithMargins(backButtonSize, 44.0f, 19, 10.0f, 0.0f, 0.0f, 0.0f));
        subtitleText = ChatListFragment.createAvatar(16, 0, context, this.chatInfo.title);
        subtitleText.setContentDescription("\u041f\u0440\u043e\u0444\u0438\u043b\u044c \u043a\u043e\u043d\u0442\u0430\u043a\u0442\u0430");
        int avatarSize = 44;
        float avatarLeftMargin = 59.0f;
        subtitleText.setOnClickListener(new ClickHandler(this, 0));
        headerLayout.addView(subtitleText, LayoutParamsFactory.createFrameWithMargins(avatarSize, avatarSize, 19, avatarLeftMargin, 0.0f, 0.0f, 0.0f));
        LinearLayout actionContainer = new LinearLayout(context);
        callButton = createIconButton(R.drawable.msg_calls, context, "Позвонить");
        // The call button starts disabled. updateControls enables it only when calls are allowed,
        // the chat is connected and sending is possible.
        callButton.setEnabled(false);
        callButton.setOnClickListener(new ClickHandler(this, 1));
        LinearLayout.LayoutParams callParams = new LinearLayout.LayoutParams(AndroidUtilities.dp(44.0f), AndroidUtilities.dp(44.0f));
        actionContainer.addView(callButton, callParams);

        ImageButton otherButton = createIconButton(R.drawable.ic_ab_other, context, "Настройки закрытого чата");
        otherButton.setOnClickListener(new ClickHandler(this, 2));
        LinearLayout.LayoutParams otherParams = new LinearLayout.LayoutParams(AndroidUtilities.dp(44.0f), AndroidUtilities.dp(44.0f));
        otherParams.setMarginStart(AndroidUtilities.dp(5.0f));
        actionContainer.addView(otherButton, otherParams);
        headerLayout.addView(actionContainer, LayoutParamsFactory.createFrameWithMargins(-2, 44.0f, 21, 0.0f, 0.0f, 10.0f, 0.0f));

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(17);
        titleLayout.setPadding(AndroidUtilities.dp(10.0f), 0, AndroidUtilities.dp(10.0f), 0);
        titleLayout.setBackground(createRippleBackground());
        titleText = new TextView(context);
        titleText.setText(this.chatInfo.title);
        titleText.setGravity(17);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextSize(16.0f);
        titleText.setTypeface(Typeface.create("sans-serif-medium", 0));
        titleText.setTextColor(Theme.x0(null, Theme.Ie, false));
        titleLayout.addView(titleText);
        TextView statusLabel = new TextView(context);
        statusLabel.setText("Закрытый чат");
        statusLabel.setGravity(17);
        statusLabel.setTextSize(12.0f);
        statusLabel.setTextColor(Theme.x0(null, Theme.y6, false));
        titleLayout.addView(statusLabel);
        titleLayout.setOnClickListener(new ClickHandler(this, 3));
        // 108 dp side margins keep the title clear of the left cluster (avatar at 59 + 44 = 103
        // dp) and the right cluster (44 + 5 + 44 + 10 = 103 dp).
        headerLayout.addView(titleLayout, LayoutParamsFactory.createFrameWithMargins(-1, 44.0f, 16, 108.0f, 0.0f, 108.0f, 0.0f));
        content.addView(headerLayout, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(60.0f)));

        chatList = new RecyclerListView(context, null);
        chatLayoutManager = new ChatLayoutManager();

        // Stacking from the end keeps the newest messages at the bottom, as in a chat.
        chatLayoutManager.setStackFromEnd(true);
        chatList.setLayoutManager(chatLayoutManager);
       
        chatList.setItemAnimator(null);
        chatList.setClipToPadding(false);
        chatList.setPadding(0, AndroidUtilities.dp(8.0f), 0, AndroidUtilities.dp(6.0f));
        // The adapter receives the fragment and draws from the messages field, which
        // updateMessages replaces.
        chatList.setAdapter(new MessageListAdapter(this));
         
        chatList.addOnScrollListener(new ScrollDispatcher(this, 15));

        chatList.setOnItemClickListener(new ItemClickListener(this, 13));
        chatList.setOnItemLongClickListener(new FragmentActionListener(this));
        // Zero height with weight 1 lets the list take all height left between the header and the
        // input row.
        content.addView(chatList, new LinearLayout.LayoutParams(-1, 0, 1f));
        statusText = new TextView(context);
        statusText.setGravity(Gravity.CENTER);
        statusText.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(8.0f));
        statusText.setTextColor(Theme.x0(null, Theme.Ie, false));
        statusText.setBackground(createRoundedBackground(18));
        int statusHorizontalMargin = 12;
        int statusVerticalMargin = 4;
        statusText.setOnClickListener(new ClickHandler(this, 4));
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
        statusParams.setMargins(AndroidUtilities.dp(statusHorizontalMargin), AndroidUtilities.dp(statusVerticalMargin), AndroidUtilities.dp(statusHorizontalMargin), AndroidUtilities.dp(statusVerticalMargin));
        content.addView(statusText, statusParams);
        LinearLayout inputLayout = new LinearLayout(context);
        inputLayout.setGravity(Gravity.BOTTOM);
        inputLayout.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(2.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(8.0f));
        attachButton = createIconButton(R.drawable.msg_gallery, context, "Прикрепить фото, видео или файл");
        attachButton.setOnClickListener(new ClickHandler(this, 5));
        LinearLayout.LayoutParams attachParams = new LinearLayout.LayoutParams(AndroidUtilities.dp(46.0f), AndroidUtilities.dp(46.0f));
        attachParams.setMarginEnd(AndroidUtilities.dp(6.0f));
        inputLayout.addView(attachButton, attachParams);

        inputField = new EditTextBoldCursor(context, null);
        inputField.setHint(LocaleController.getString(2131743861, null));
        inputField.setHintTextColor(Theme.x0(null, Theme.Je, false));
        inputField.setTextColor(Theme.x0(null, Theme.Ie, false));
        inputField.setInputType(147457);
        inputField.setBackground(createRoundedBackground(24));
        inputField.setMinHeight(AndroidUtilities.dp(48.0f));
        inputField.setMaxLines(5);
        inputField.setPadding(AndroidUtilities.dp(18.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(14.0f), AndroidUtilities.dp(12.0f));
        // Text changes run a SearchTextWatcher with id 7.
        inputField.addTextChangedListener(new SearchTextWatcher(this, 7));
        inputLayout.addView(inputField, new LinearLayout.LayoutParams(0, -2, 1f));
        sendButton = new ImageButton(context);
        sendButton.setBackground(createRippleBackground());
        sendButton.setImageResource(R.drawable.send_plane_24);
        sendButton.setColorFilter(Theme.x0(null, Theme.Me, false));
        sendButton.setContentDescription(LocaleController.getString(2131745640, null));
        sendButton.setOnClickListener(new ClickHandler(this, 6));
        LinearLayout.LayoutParams sendParams = new LinearLayout.LayoutParams(AndroidUtilities.dp(48.0f), AndroidUtilities.dp(48.0f));
        sendParams.setMarginStart(AndroidUtilities.dp(6.0f));
        inputLayout.addView(sendButton, sendParams);
        content.addView(inputLayout);
        fragmentView = layout;
        // Runs once the fields are set, so the initial enabled and alpha states match the current
        // flags.
        updateControls();
        return layout;
    }

    @Override
    public final void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        super.onActivityResultFragment(requestCode, resultCode, data);
        // uri stays null when the picker is cancelled or returns no data. Each branch treats that
        // as "do nothing beyond cleanup".
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        if (requestCode == 343) {
            // Take and clear the buffer first, so a repeated or late result cannot write the same
            // plaintext twice.
            byte[] bytes = pendingFileBytes;
            pendingFileBytes = null;
            if (bytes == null) {
                return;
            }
            if (uri == null || getParentActivity() == null) {
                Arrays.fill(bytes, (byte) 0);
                return;
            }
            ContentResolver resolver = getParentActivity().getContentResolver();
            // The bytes pass to AttachmentSaveTask on the global queue. Writing through the
            // resolver does not happen on the UI thread.
            Utilities.globalQueue.postRunnable(new AttachmentSaveTask(this, resolver, uri, bytes, 15));
            return;
        }
        if (requestCode != 342 || uri == null || getParentActivity() == null) {
            return;
        }
        Context context = getParentActivity();
        // A new attachment is not offered while another is still being decrypted.
        if (context == null || isDecrypting) {
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        String name = "\u0412\u043b\u043e\u0436\u0435\u043d\u0438\u0435";
        long size = -1L;
        // Reads the display name and size. A failing query, or a null cursor, keeps the defaults:
        // the fixed placeholder name and size -1.
        try (Cursor cursor = resolver.query(uri, new String[]{
            "_display_name",
            "_size"
        }, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    name = cursor.getString(0);
                }
                if (!cursor.isNull(1)) {
                    size = cursor.getLong(1);
                }
            }
        } catch (RuntimeException ignored) {
        }
        // Rejects empty files and anything above 16 × 1024 × 1024 = 16,777,216 bytes. A size of
        // 20,000,000 is refused, while an unknown size (-1) passes this check.
        if (size == 0L || size > 16L * 1024L * 1024L) {
            showStatus("Выберите непустой файл размером до 16 МБ.");
            return;
        }
        String type = null;
        try {
            // The MIME type is optional. It stays null if the provider throws.
            type = resolver.getType(uri);
        } catch (RuntimeException ignored) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.dialog.title = "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0435?";
        builder.dialog.message = name;
        // Sending starts only after confirmation. MultiCallback receives the resolver, uri, name
        // and type.
        builder.k("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c", new MultiCallback(this, resolver, uri, name, type, 2));
        builder.h("\u041e\u0442\u043c\u0435\u043d\u0430", null);
        showDialog(builder.a);
    }

    public final void pickFile(boolean mediaOnly) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            if (mediaOnly) {
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
            }
            startActivityForResult(intent, 342);
        } catch (ActivityNotFoundException ignored) {
            showStatus("\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u044b\u0439 \u0432\u044b\u0431\u043e\u0440 \u0444\u0430\u0439\u043b\u043e\u0432 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d.");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isResumed) {
            return;
        }
        isResumed = true;
        ResultPoster listener = new ResultPoster(this);
        sessionListener = listener;
        UUID chatId = chatInfo.id;
        ContactSessionManager service = (ContactSessionManager) chatStore;
        ChatTitleOverride profile = (ChatTitleOverride) service.roomViews.get(chatId);
        boolean online = service.connected;
        // The listener gets the current connection state and profile before the async start, so
        // the UI has values at once.
        listener.notifyResult(online);
        ContactSessionManager.notifyListener(listener, profile);
        service.runAsync(new SessionStartTask(service, listener, chatId, profile, online, 1), new FailureCallback(listener, 15));
        secretState = new SessionRemover(service, listener);
        // Re-filters the current list, because pause cancelled the retention refresh and messages
        // may have expired meanwhile.
        updateMessages(chatState, messages);
        AndroidUtilities.runOnUIThread(pollTask);
    }

    /**
     * Filters collection with ContactCard.selectRecent using state, the current time and the
     * chat's retention, then updates title, list, refresh deadline and controls. It does nothing,
     * not even storing state, before createView.
     */
    public final void updateMessages(int state, Collection collection) {
        ProfileActionTask refreshTask = this.refreshTask;
        ConversationRef conversationInfo = this.chatInfo;
        ContactSessionManager messageStore = this.chatStore;
        if (chatList == null) {
            return;
        }
        String displayTitle = conversationInfo.title;
        ContactSessionManager service = (ContactSessionManager) messageStore;
        ChatTitleOverride profile = (ChatTitleOverride) service.roomViews.get(conversationInfo.id);
        // A stored ChatTitleOverride replaces the title from chatInfo, for both the title and the
        // avatar initials.
        if (profile != null) {
            displayTitle = profile.title;
        }
        titleText.setText(displayTitle);
        subtitleText.setText(ChatListFragment.getInitials(displayTitle));
        // Checked before the data changes: true when the list cannot scroll further down, meaning
        // the user is at the bottom.
        boolean shouldScrollDown = !chatList.canScrollVertically(1);
        chatState = state;
        long currentTime = System.currentTimeMillis();
        long retention = service.getRetentionMillis(conversationInfo.id);
        List selectedMessages = ContactCard.selectRecent(chatState, collection, currentTime, retention);
        boolean messagesChanged = true;
        // Lists of equal size are compared by id, timestamp, direction, kind and text. Only a
        // difference causes a rebind, so polling an unchanged list keeps the scroll position.
        if (selectedMessages.size() == messages.size()) {
            boolean identical = true;
            for (int i = 0; i < selectedMessages.size(); i++) {
                AccountToken oldMessage = (AccountToken) messages.get(i);
                AccountToken newMessage = (AccountToken) selectedMessages.get(i);
                if (!oldMessage.id.equals(newMessage.id) || 
                    oldMessage.timestamp != newMessage.timestamp || 
                    oldMessage.outgoing != newMessage.outgoing || 
                    oldMessage.kind != newMessage.kind || 
                    !oldMessage.text.equals(newMessage.text)) {
                    identical = false;
                    break;
                }
            }
            messagesChanged = !identical;
        }
        
        if (messagesChanged) {
            messages = selectedMessages;
            chatList.getAdapter().f();
            // Auto-scrolls to the newest message only if the user was already at the bottom.
            if (shouldScrollDown && !messages.isEmpty()) {
                chatList.scrollToPosition(messages.size() - 1);
            }
        }
        // Any earlier deadline is removed first, so only one refresh is ever pending.
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        // Refresh again when the oldest message reaches the retention limit
        if (isResumed && !messages.isEmpty()) {
            // Example: the oldest message is 50 minutes old and retention is one hour, so the
            // delay is 600,000 ms. A message already past the limit gives a 1 ms delay.
            AndroidUtilities.runOnUIThread(refreshTask, Math.max(1L, ((AccountToken) messages.get(0)).timestamp + retention - currentTime));
        }
        updateControls();
        // Posted to the list, so ProfileActionTask 11 runs after the new data is laid out.
        chatList.post(new ProfileActionTask(this, 11));
    }

    /**
     * Sending needs enabled input and chat state 2.
     */
    public final boolean canSend() {
        return isInputEnabled() && chatState == 2;
    }

    /**
     * Input needs a resumed fragment that is not reconnecting. When scopedContacts is set,
     * authorization and the handshake must also be done.
     */
    public final boolean isInputEnabled() {
        return isResumed && !isReconnecting && (!((ContactSessionManager) chatStore).scopedContacts || isAuthorized && isHandshakeDone);
    }

    /**
     * True only when scopedContacts is set and input is enabled.
     */
    public final boolean needsVerification() {
        return ((ContactSessionManager) chatStore).scopedContacts && isInputEnabled();
    }

    /**
     * True when sending is possible and the manager has both deviceProofRequired and sessionActive
     * set.
     */
    public final boolean isKeyExchangeReady() {
        if (canSend()) {
            ContactSessionManager service = (ContactSessionManager) chatStore;
            if (service.deviceProofRequired && service.sessionActive) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes every control from the flags. Callers run it after any flag change, and it
     * tolerates being called before createView.
     */
    public final void updateControls() {
        if (callButton != null) {
            boolean canCall = isCallAllowed && isConnected && canSend();
            callButton.setEnabled(canCall);
            callButton.setAlpha(canCall ? 1.0f : 0.5f);
        }
        if (sendButton == null) {
            return;
        }
        // Once isKeyExchangeReady turns false, any open pendingDialog is closed after its keyboard
        // is hidden.
        if (!isKeyExchangeReady()) {
            ContactCardForm holder = pendingDialog;
            if (holder != null) {
                pendingDialog = null;
                AndroidUtilities.hideKeyboard(((LinearLayout) holder.layout).findFocus());
                ((AlertDialog) holder.dialog).dismiss();
            }
        }
        boolean enabled = canSend();
        // The keyboard is hidden and focus dropped before the field is disabled, so no keyboard
        // stays open for a disabled field.
        if (!enabled && inputField.hasFocus()) {
            AndroidUtilities.hideKeyboard(inputField);
            inputField.clearFocus();
        }
        inputField.setEnabled(enabled);
        // Attaching also needs a connection and no decryption in progress. The alpha follows the
        // resulting state.
        attachButton.setEnabled(enabled && isConnected && !isDecrypting);
        attachButton.setAlpha(attachButton.isEnabled() ? 1.0f : 0.45f);
        // Send also requires that no send is in progress and that ContactCard.isValidText accepts
        // the text for the current state.
        boolean canSend = enabled && !isSending && ContactCard.isValidText(chatState, inputField.getText().toString());
        sendButton.setEnabled(canSend);
        sendButton.setAlpha(canSend ? 1.0f : 0.45f);

        boolean hasLocalStage = false;
        boolean hasFailedStage = false;
        // Scans for message kinds 4 and 3, which keep the banner visible and choose its text.
        for (AccountToken message : (List<AccountToken>) messages) {
            if (message.kind == 4) {
                hasLocalStage = true;
            }
            if (message.kind == 3) {
                hasFailedStage = true;
            }
        }

        ContactSessionManager service = (ContactSessionManager) chatStore;
        // The banner hides only when connected, input is allowed and no kind-3 or kind-4 message
        // exists.
        statusText.setVisibility(isConnected && enabled && !hasLocalStage && !hasFailedStage ? View.GONE : View.VISIBLE);
        // The first matching condition wins, so reconnecting and scope checks take priority over
        // the key-change, failed-message and offline texts.
        if (isReconnecting) {
            statusText.setText("Снимаем связь с контактом…");
        } else if (service.scopedContacts && !isAuthorized) {
            statusText.setText("Проверяем разрешение на переписку…");
        } else if (service.scopedContacts && !isHandshakeDone) {
            statusText.setText(chatState == 2 ? "История доступна для чтения. Чтобы возобновить переписку, отправьте новый запрос." : "Для переписки контакт должен принять запрос.");
        } else if (chatState == 3) {
            statusText.setText("Ключ собеседника изменился. Сверьте отпечаток.");
        } else if (hasFailedStage) {
            statusText.setText("Сервер принял сообщение. Повторяем сохранение на устройстве.");
        } else if (hasLocalStage) {
            statusText.setText("Нажмите на сообщение с ошибкой, чтобы повторить отправку.");
        } else if (!isConnected && chatState == 2) {
            statusText.setText("Нет связи. Сообщения сохраняются в очереди.");
        } else if (isConnected && chatState == 1) {
            statusText.setText("Подтвердить ключ собеседника");
        } else {
            statusText.setText("Подключаем закрытый чат…");
        }
        // The banner is clickable only when connected, input is enabled and the chat state is not
        // 2.
        statusText.setClickable(isConnected && isInputEnabled() && chatState != 2);
    }

    /**
     * Forces the banner visible. The next updateControls may hide it again.
     */
    public final void showStatus(String text) {
        statusText.setVisibility(View.VISIBLE);
        statusText.setText(text);
    }

    /**
     * Sends one read request for incoming kind-1 messages visible on screen. It runs only when
     * this is the top fragment, the window has focus, the app is not paused, reads are enabled and
     * sending is possible. isLoading blocks a second request while one is pending.
     */
    public final void markMessagesRead() {
        if (!isResumed || !isConnected || isLoading) {
            return;
        }
        if (chatList == null || !chatList.isShown() || !chatList.hasWindowFocus() || ApplicationLoader.mainInterfacePaused || !canSend() || !((ContactSessionManager) chatStore).readsEnabled || getParentLayout() == null || getParentLayout().getLastFragment() != this) {
            return;
        }
        List unreadIds = new ArrayList();
        Rect rect = new Rect();
        // Only incoming messages that are at least half visible count as read
        for (int i = 0; i < chatList.getChildCount(); i++) {
            View child = chatList.getChildAt(i);
            int position = RecyclerView.R(child);
            // Example: a 300 px row in a 1000 px list needs 150 px visible. A 2400 px row needs
            // 500 px, half the list height.
            if (position >= 0 && position < messages.size() && child.getGlobalVisibleRect(rect) && rect.height() >= Math.min(child.getHeight(), chatList.getHeight()) / 2) {
                AccountToken message = (AccountToken) messages.get(position);
                if (!message.outgoing && message.kind == 1) {
                    unreadIds.add(message.id);
                }
            }
        }
        if (unreadIds.isEmpty()) {
            return;
        }
        isLoading = true;
        ContactSessionManager service = (ContactSessionManager) chatStore;
        UUID chatId = chatInfo.id;
        BranchConsumer onDone = new BranchConsumer(this, 0);
        // ServiceTask id 9 carries the chat id and the collected ids. BranchConsumer 0 gets the
        // result, and FailureCallback 24 gets the error.
        service.runAsync(new ServiceTask(service, chatId, unreadIds, onDone, 9), new FailureCallback(onDone, 24));
    }

    /**
     * Built on first use with the override title if one exists, and reused until pause or destroy
     * clears it.
     */
    public final CallDialogSession getCallSession() {
        if (callSession == null) {
            Activity parentActivity = getParentActivity();
            ContactSessionManager messageStore = chatStore;
            ConversationRef info = chatInfo;
            ChatTitleOverride profile = (ChatTitleOverride) ((ContactSessionManager) messageStore).roomViews.get(info.id);
            String displayName = profile != null ? profile.title : info.title;
            callSession = new CallDialogSession(parentActivity, messageStore, info.id, displayName);
        }
        return callSession;
    }

    /**
     * Long-press menu. Returns false for a bad position, a missing activity or kind 5, so no menu
     * opens. Otherwise it offers copy for text, edit for accepted document files, and both delete
     * choices.
     */
    public final boolean showMessageMenu(int position, View anchor) {
        if (position < 0 || position >= messages.size() || getParentActivity() == null) {
            return false;
        }
        AccountToken message = (AccountToken) messages.get(position);
        if (message.kind == 5) {
            return false;
        }
        // The message text is parsed as an attachment descriptor. null means plain text.
        EncryptedFile file = EncryptedFile.parse(message.text);
        BottomSheetBuilder builder = BottomSheetBuilder.make(this, anchor);
        if (file == null) {
            
            builder.add(R.drawable.msg_copy, "\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c", new Callback(message, 5), false);
        } else if (KodDelaOfficeActivity.isOfficeFileName(file.name)) {
            builder.add(R.drawable.msg_view_file, "\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0434\u043e\u043a\u0443\u043c\u0435\u043d\u0442", new ResultTask(17, this, message, file), false);
        }
        builder.add(R.drawable.msg_delete, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0443 \u0441\u0435\u0431\u044f", new DeleteMessageDialog(this, message, 0), true);
        builder.add(R.drawable.msg_delete, "\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0443 \u043e\u0431\u043e\u0438\u0445", new DeleteMessageDialog(this, message, 1), true);
        // Gravity 3 (left) for incoming and 5 (right) for outgoing messages, matching their
        // bubbles.
        builder.setGravity(!message.outgoing ? 3 : 5);
        builder.show();
        // true consumes the long-press.
        return true;
    }

    /**
     * Deletes one message through the manager, with BranchConsumer 7 for the result and
     * FailureCallback 10 for an error.
     */
    public final void deleteMessageById(long messageId) {
        UUID chatId = chatInfo.id;
        BranchConsumer callback = new BranchConsumer(this, 7);
        ContactSessionManager service = (ContactSessionManager) chatStore;
        service.runAsync(new MessageDeleteTask(service, chatId, messageId, callback, 1), new FailureCallback(callback, 10));
    }

    /**
     * ownerOnly chooses between two titles and messages and is passed on to ClearChatAction, which
     * runs only after confirmation.
     */
    public final void showClearChatDialog(boolean ownerOnly) {
        Activity parentActivity = getParentActivity();
        if (parentActivity == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(parentActivity);
        String title = ownerOnly ? "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u0432\u0435\u0441\u044c \u0447\u0430\u0442 \u0443 \u043e\u0431\u043e\u0438\u0445?" : "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u0432\u0435\u0441\u044c \u0447\u0430\u0442 \u0443 \u0441\u0435\u0431\u044f?";
        builder.dialog.title = title;
        builder.dialog.message = ownerOnly
                ? "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0438\u0441\u0447\u0435\u0437\u043d\u0435\u0442 \u0443 \u0441\u043e\u0431\u0435\u0441\u0435\u0434\u043d\u0438\u043a\u0430, \u043a\u043e\u0433\u0434\u0430 \u0435\u0433\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u0441\u044f."
                : "\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u0438\u0441\u0447\u0435\u0437\u043d\u0435\u0442 \u0441 \u044d\u0442\u043e\u0433\u043e \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0430. \u0421\u043e\u0431\u0435\u0441\u0435\u0434\u043d\u0438\u043a \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442 \u0441\u0432\u043e\u044e \u043f\u0435\u0440\u0435\u043f\u0438\u0441\u043a\u0443.";
        builder.k("\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c", new ClearChatAction(2, this, ownerOnly));
        builder.h("\u041e\u0442\u043c\u0435\u043d\u0430", null);
        AlertDialog dialog = builder.dialog;
        dialog.setOnShowListener(new DialogShowListener(dialog, 3));
        showDialog(dialog);
    }

    /**
     * Allows one attachment download at a time. It sets isDecrypting, disables attaching, shows
     * progress and runs ServiceTask id 12. CallbackConsumer keeps mode and file so
     * handleDecryptedAttachment can route the result.
     */
    public final void decryptAttachment(AccountToken message, EncryptedFile file, int mode) {
        if (isDecrypting) return;
        isDecrypting = true;
        updateControls();
        showStatus("\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u0438 \u0440\u0430\u0441\u0448\u0438\u0444\u0440\u043e\u0432\u044b\u0432\u0430\u0435\u043c \u0432\u043b\u043e\u0436\u0435\u043d\u0438\u0435\u2026");
        UUID chatId = chatInfo.id;
        UUID uuid = message.id;
        CallbackConsumer callback = new CallbackConsumer(this, mode, file);
        ContactSessionManager service = (ContactSessionManager) chatStore;
        service.runAsync(new ServiceTask(service, chatId, callback, uuid, 12), new ErrorForwarder(callback, 3));
    }

    /**
     * Opens ChatListFragment. ProfileActionTask 8 is passed only when calls are allowed, sending
     * is possible and the chat is connected; otherwise null.
     */
    public final void openSettings() {
        int currentAccount = this.currentAccount;
        ProfileActionTask refreshTask = isCallAllowed && canSend() && isConnected
                ? new ProfileActionTask(this, 8) : null;
        ConversationRef info = chatInfo;
        ContactSessionManager service = chatStore;
        presentFragment(new ChatListFragment(currentAccount, info, service, refreshTask));
    }

    @Override
    public final void onPause() {
        SessionRemover state = secretState;
        if (state != null) {
            ContactSessionManager service = state.session;
            ResultPoster listener = state.item;
            // Queues a fresh SessionRemover for the stored session and listener. NoOpErrorHandler
            // receives any error.
            service.runAsync(new SessionRemover(service, listener), new NoOpErrorHandler());
        }
        secretState = null;
        sessionListener = null;
        isResumed = false;
        isCallAllowed = false;
        AndroidUtilities.cancelRunOnUIThread(pollTask);
        CallDialogSession session = callSession;
        if (session != null) {
            Dialog dialog = (Dialog) session.dialog;
            if (dialog != null) {
                // A WebView call is ended with its hangUp script. Any other call dialog is
                // dismissed directly.
                if (session.usesWebView) {
                    session.runScript("window.hangUp()");
                } else {
                    dialog.dismiss();
                }
            }
        }
        callSession = null;
        isConnected = false;
        isAuthorized = false;
        isHandshakeDone = false;
        // Runs after the flags are cleared, so every control ends up disabled.
        updateControls();
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        super.onPause();
    }

    @Override
    public final void onFragmentDestroy() {
        SessionRemover state = secretState;
        if (state != null) {
            ContactSessionManager service = state.session;
            ResultPoster listener = state.item;
            service.runAsync(new SessionRemover(service, listener), new NoOpErrorHandler());
        }
        sessionListener = null;
        isResumed = false;
        AndroidUtilities.cancelRunOnUIThread(pollTask);
        CallDialogSession session = callSession;
        if (session != null) {
            Dialog dialog = (Dialog) session.dialog;
            if (dialog != null) {
                if (session.usesWebView) {
                    session.runScript("window.hangUp()");
                } else {
                    dialog.dismiss();
                }
            }
        }
        callSession = null;
        ContactCardForm holder = pendingDialog;
        if (holder != null) {
            pendingDialog = null;
            AndroidUtilities.hideKeyboard(((LinearLayout) holder.layout).findFocus());
            ((AlertDialog) holder.dialog).dismiss();
        }
        AndroidUtilities.cancelRunOnUIThread(refreshTask);
        messages = Collections.EMPTY_LIST;
        if (pendingFileBytes != null) {
            Arrays.fill(pendingFileBytes, (byte) 0);
        }
        pendingFileBytes = null;
        super.onFragmentDestroy();
    }

    @Override
    public final void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResultFragment(requestCode, permissions, grantResults);
        if (requestCode != 7183 || callSession == null) {
            return;
        }
        boolean granted = grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        PermissionRequest request = (PermissionRequest) callSession.pendingPermissionRequest;
        callSession.pendingPermissionRequest = null;
        if (request == null) {
            return;
        }
        if (granted && callSession.webView != null) {
            request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
        } else {
            request.deny();
        }
    }

    /**
     * Icon button with the shared ripple background, a theme tint and an accessibility
     * description.
     */
    public static ImageButton createIconButton(int iconRes, Context context, String description) {
        ImageButton button = new ImageButton(context);
        button.setBackground(createRippleBackground());
        button.setImageResource(iconRes);
        button.setColorFilter(Theme.x0(null, Theme.Ie, false));
        button.setContentDescription(description);
        return button;
    }

    /**
     * Rounded fill whose color follows the dark or light theme. radiusDp is converted with dp().
     */
    public static GradientDrawable createRoundedBackground(int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Theme.currentTheme.isDark() ? -215801545 : -50331649);
        drawable.setCornerRadius(AndroidUtilities.dp(radiusDp));
        return drawable;
    }

    /**
     * Ripple in a theme color over a 24 dp rounded fill. No mask is given, so the ripple follows
     * the content.
     */
    public static RippleDrawable createRippleBackground() {
        return new RippleDrawable(ColorStateList.valueOf(Theme.x0(null, Theme.i6, false)), createRoundedBackground(24), null);
    }
}
