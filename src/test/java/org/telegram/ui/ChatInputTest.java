/*
 * Drives the chat screen end to end under Robolectric and checks what reaches the fake server
 * state and the chat history. Setup puts both users into the server state, makes SELF the current
 * user, creates the empty history with PEER and then calls Program.enter; teardown pops screens
 * back to the chat list and undoes each of these steps. Each test then opens the chat through
 * openChat, works one input control and asserts on server.files, server.stickerSets,
 * ChatServer.history or the views drawn. The helpers lay windows out at 1080×1920, walk view trees
 * by type or visible text, and type into the first editor block.
 */
package org.telegram.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MediaBlockItem;
import org.telegram.messenger.MediaController;
import org.telegram.messenger.RichMessageView;
import org.telegram.messenger.StickersController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.ChatServer;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Cells.FeaturedStickerSetCell;
import org.telegram.ui.Components.AttachSheet;
import org.telegram.ui.Components.RichMessagePreviewSheet;

import app.cyrimex.BlockEditor;
import app.media.ChatConstants;
import app.media.ChooserPanelView;
import app.cyrimex.EditorFragment;
import app.cyrimex.InstantPageActivity;
import app.cyrimex.PageItem;
import app.cyrimex.TimeFormat;
import app.misc.TextFormatter2;
import testsupport.Program;

/** The chat's input: the sticker-set search, the emoji chooser, the microphone, the article composer with its attach sheet; and the page editor's send. */
@RunWith(RobolectricTestRunner.class)
public class ChatInputTest {
    /**
     * Read once at class load; every server, store, history and reflection call in the class uses
     * this account.
     */
    private static final int ACCOUNT = UserConfigStore.selectedAccount;
    private static final long SELF = 5200, PEER = 5201;
    /**
     * The server's state object for the account; tests fill its users, stickerSets, files and
     * emojiKeywords, and the app under test reads and changes the same objects, which is why
     * installed_date can be polled on the test's own set objects.
     */
    private final MessengerServer.State server = MessengerServer.state(ACCOUNT);
    /**
     * Sticker sets a test adds to the server; signOut removes exactly these, so a test that adds
     * sets to server.stickerSets must add them here too. Stays empty in tests without stickers,
     * and removeAll then removes nothing.
     */
    private final ArrayList<TLRPC.TL_messages_stickerSet> sets = new ArrayList<>();

    /**
     * Builds a user with only id, first name and the self flag set.
     */
    private static TLRPC.User user(long id, String name, boolean self) {
        TLRPC.User u = new TLRPC.TL_user();
        u.id = id;
        u.first_name = name;
        u.self = self;
        return u;
    }

    /** The state a sign-in leaves, and a chat with a colleague in the chat list. */
    @Before
    public void signIn() {
        server.users.put(SELF, user(SELF, "Вера", true));
        server.users.put(PEER, user(PEER, "Бухгалтер", false));
        // Reads SELF back from server.users, so the put above has to come first or the current
        // user would be null.
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(server.users.get(SELF));
        // The chat, still without messages.
        ChatServer.history(ACCOUNT, PEER);
        // Called only after the users, current user and history are in place.
        Program.enter();
    }

    @After
    public void signOut() throws ReflectiveOperationException {
        // The screens the test opened close, so they hear no more of the account's notifications.
        for (int i = 0; i < 3 && !(LaunchActivity.getLastFragment() instanceof DialogsActivity); i++) {
            LaunchActivity.getLastFragment().finishFragment();
            Program.idle();
        }
        // Removes the tone source installed by the microphone test so no later test reads from it.
        ShadowAudioRecord.clearSource();
        server.stickerSets.removeAll(sets);
        // The current user is cleared before the users it refers to are removed from the server.
        UserConfigStore.getInstance(ACCOUNT).setCurrentUser(null);
        server.users.remove(SELF);
        server.users.remove(PEER);
        // Clears the shared list in place, since tests and openChat read and add to the same list
        // returned by ChatServer.history.
        ChatServer.history(ACCOUNT, PEER).clear();
        // Reaches AccountManager's private dialogs map by reflection and drops PEER's entry, so
        // the chat opened by this test leaves nothing in the account for the next one.
        java.lang.reflect.Field dialogs = AccountManager.class.getDeclaredField("dialogs");
        dialogs.setAccessible(true);
        ((java.util.Map<?, ?>) dialogs.get(AccountManager.getInstance(ACCOUNT))).remove(PEER);
    }

    /** Taps the colleague's row in the chat list on top and waits for the chat. */
    private static ChatFragment openChat() {
        Program.row(PEER).performClick();
        Program.idle();
        // The cast expects the tap to have pushed a ChatFragment on top; any other screen fails
        // here with a ClassCastException.
        ChatFragment chat = (ChatFragment) LaunchActivity.getLastFragment();
        // The empty text shows until the history has come, so the wait is for the server's messages.
        Program.waitUntil(() -> chat.messagesLayout.getChildCount() == ChatServer.history(ACCOUNT, PEER).size());
        return chat;
    }

    /** Lays the window of the root out as a phone would. */
    private static View layout(View root) {
        // Measures the whole window rather than the given view; EXACTLY specs force 1080×1920
        // whatever the views ask for, so widths, bitmaps and child lists are the same on each run.
        root = root.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Depth-first walk that adds a matching view before its children, so results follow on-screen
     * tree order. It appends to out without clearing it, which is why the polling lambdas clear
     * their list before each call.
     */
    private static <T extends View> ArrayList<T> all(View root, Class<T> type, ArrayList<T> out) {
        if (type.isInstance(root)) out.add(type.cast(root));
        // For a view that is not a ViewGroup the loop condition fails at once and only the view
        // itself is checked.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, out);
        return out;
    }

    /**
     * Returns the first text view in tree order whose text equals the string exactly and whose own
     * visibility is VISIBLE; views hidden as INVISIBLE or GONE are skipped.
     */
    private static View withText(View root, String text) {
        for (TextView view : all(root, TextView.class, new ArrayList<>())) {
            if (text.contentEquals(view.getText()) && view.getVisibility() == View.VISIBLE) return view;
        }
        // Failing to find the text fails the test with the missing text in the message.
        throw new AssertionError("no " + text);
    }

    /** Types into the first block of the page, as the keyboard does. */
    private static void type(InstantPageActivity page, String text) {
        // Layout and idle come first so the page's block editors exist; get(0) below throws when
        // the page has none.
        layout(page);
        Program.idle();
        EditText field = all(page, BlockEditor.class, new ArrayList<>()).get(0).textField;
        field.requestFocus();
        // Appending to the field's Editable runs its text watchers as keyboard input would, and
        // the idle after lets the page react before the caller checks it.
        field.getText().append(text);
        Program.idle();
    }

    private static TL_iv.RichMessage lastRichMessage(ChatFragment chat) {
        // Waits for any message, then takes the newest; it expects messagesLayout's children to
        // line up one to one with chat.messages.
        Program.waitUntil(() -> !chat.messages.isEmpty());
        TLRPC.Message sent = chat.messages.get(chat.messages.size() - 1).messageOwner;
        assertTrue(sent.out);
        // The sent message must be outgoing and drawn as a RichMessageView in the first child of
        // its row.
        assertTrue(((ViewGroup) chat.messagesLayout.getChildAt(chat.messages.size() - 1)).getChildAt(0) instanceof RichMessageView);
        return sent.rich_message;
    }

    /**
     * Builds a set whose sticker document ids are id*100 plus the index, all with the same alt
     * emoji; set(71, ..., 3, ...) gives documents 7100, 7101 and 7102 and the short name "set71".
     */
    private static TLRPC.TL_messages_stickerSet set(long id, String title, int stickers, String emoji) {
        TLRPC.TL_messages_stickerSet s = new TLRPC.TL_messages_stickerSet();
        s.set = new TLRPC.TL_stickerSet();
        s.set.id = id;
        s.set.title = title;
        s.set.short_name = "set" + id;
        s.set.count = stickers;
        for (int i = 0; i < stickers; i++) {
            TLRPC.TL_document d = new TLRPC.TL_document();
            d.id = id * 100 + i;
            d.mime_type = "image/webp";
            TLRPC.TL_documentAttributeSticker sticker = new TLRPC.TL_documentAttributeSticker();
            sticker.alt = emoji;
            d.attributes.add(sticker);
            s.documents.add(d);
        }
        return s;
    }

    /** The picture of the sticker view as drawn, at its centre. */
    private static int centre(app.stickers.StickerThumbView sticker) {
        // Draws the view into an ARGB bitmap of its own size and reads the middle pixel; the view
        // must have been laid out, since Bitmap.createBitmap rejects a zero width or height.
        View image = sticker.getImageView();
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new android.graphics.Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void stickerSearchListsTheAccountsSetsOnceAndTheServersAddAddsASetAndATappedStickerIsSent() {
        sets.add(set(71, "Коты на работе", 3, "🐱"));
        sets.add(set(72, "Котики", 2, "😺"));
        sets.add(set(73, "Собаки", 2, "🐶"));
        // The account added this one before the start.
        sets.add(set(74, "Совята", 1, "🦉"));
        // A nonzero installed_date marks set 74 as already in the account; sets 71 to 73 start at
        // zero.
        sets.get(3).set.installed_date = 1;
        server.stickerSets.addAll(sets);
        // The server has the picture of one sticker.
        java.io.ByteArrayOutputStream red = new java.io.ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFFFF0000);
        picture.compress(Bitmap.CompressFormat.PNG, 100, red);
        // File id 7100 is the first sticker of set 71, so only that set's cover has a picture to
        // download; set 72's cover, sticker 7200, has no file.
        server.files.put(7100L, red.toByteArray());
        ChatFragment chat = openChat();
        // Opens a dialog whose window holds the search page; the first EditText in its tree is the
        // search field.
        chat.k0.stickerButton.performClick();
        View page = chat.getVisibleDialog().getWindow().getDecorView();
        EditText field = all(page, EditText.class, new ArrayList<>()).get(0);
        // The page loads the account's sets (their list, then each set): the one added before is its own, listed once.
        Program.waitForAnswers();
        Program.waitForAnswers();
        // "сов" matches only Совята, already installed, so it shows as the account's own row and
        // no set is offered to add.
        field.setText("сов");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Program.waitForAnswers();
        assertEquals("Совята", all(layout(page), org.telegram.ui.Cells.WalletScene.class, new ArrayList<>()).get(0).titleView.getText().toString());
        assertTrue(all(page, FeaturedStickerSetCell.class, new ArrayList<>()).isEmpty());
        // "кот" matches the titles of sets 71 and 72 but not Собаки, so exactly two rows are
        // offered, in the order the server holds them.
        field.setText("кот");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ArrayList<FeaturedStickerSetCell> rows = new ArrayList<>();
        Program.waitUntil(() -> {
            rows.clear();
            return all(layout(page), FeaturedStickerSetCell.class, rows).size() == 2;
        });
        assertEquals("Коты на работе", rows.get(0).textView.getText().toString());
        assertEquals("Котики", rows.get(1).textView.getText().toString());
        // "Добавить" shows whole, inside the part of its row that is drawn.
        TextView add = rows.get(0).addButton;
        // Passes only if the button ends inside the row's right padding and is at least as wide as
        // its label's measured text, so the label is not cut.
        assertTrue(add.getRight() <= rows.get(0).getWidth() - rows.get(0).getPaddingRight() && add.getWidth() >= add.getPaint().measureText("Добавить"));
        // The covers draw their picture once it is downloaded, a grey square until then.
        ArrayList<app.stickers.StickerThumbView> covers = new ArrayList<>();
        Program.waitUntil(() -> {
            covers.clear();
            all(layout(page), app.stickers.StickerThumbView.class, covers);
            // The first cover, set 71's sticker 7100, is waited for; the second, set 72's sticker
            // 7200, never gets a file.
            return covers.get(0).getImageView().imageReceiver.hasImage();
        });
        assertEquals(0xFFFF0000, centre(covers.get(0)));
        assertEquals(0xFFC4C4C8, centre(covers.get(1)));

        add.performClick();
        // Polls the test's own set object because the server state shares it; the add sets
        // installed_date on it.
        Program.waitUntil(() -> sets.get(0).set.installed_date != 0);
        Program.waitUntil(() -> "Добавлено".contentEquals(all(layout(page), FeaturedStickerSetCell.class, new ArrayList<>()).get(0).addButton.getText()));
        // Only the tapped set is added; set 72 keeps installed_date 0 and its button still reads
        // Добавить.
        assertEquals(0, sets.get(1).set.installed_date);
        assertEquals("Добавить", all(page, FeaturedStickerSetCell.class, new ArrayList<>()).get(1).addButton.getText().toString());

        // An emoji finds the stickers that stand for it, whatever their set.
        field.setText("🐶");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ArrayList<app.stickers.StickerThumbView> found = new ArrayList<>();
        Program.waitUntil(() -> {
            found.clear();
            return all(layout(page), app.stickers.StickerThumbView.class, found).size() == 2;
        });
        assertEquals(7300, found.get(0).getSticker().id);
        assertTrue(all(page, FeaturedStickerSetCell.class, new ArrayList<>()).isEmpty());

        // Searched again, the added set is found among the account's own first, with its stickers.
        field.setText("кот");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Set 71 is installed now, so it appears as the one own-set row, with its short name
        // "set71" in the url view.
        Program.waitUntil(() -> all(layout(page), org.telegram.ui.Cells.WalletScene.class, new ArrayList<>()).size() == 1);
        org.telegram.ui.Cells.WalletScene installed = all(page, org.telegram.ui.Cells.WalletScene.class, new ArrayList<>()).get(0);
        assertEquals("Коты на работе", installed.titleView.getText().toString());
        assertEquals("set71", installed.urlView.getText().toString());
        found.clear();
        all(page, app.stickers.StickerThumbView.class, found);
        // The second thumb in tree order is 7101, the second sticker of set 71.
        assertEquals(7101, found.get(1).getSticker().id);
        // A sticker tapped goes to the chat.
        found.get(1).performClick();
        // The tap closes the sticker dialog, checked right after the click without waiting.
        assertFalse(chat.getVisibleDialog() != null && chat.getVisibleDialog().isShowing());
        Program.waitUntil(() -> chat.messages.size() == 1);
        // The server history and the drawn row both carry document 7101, so the sticker was sent
        // and shown.
        assertEquals(7101, ChatServer.history(ACCOUNT, PEER).get(0).media.document.id);
        assertEquals(7101, ((app.stickers.StickerThumbView) ((ViewGroup) chat.messagesLayout.getChildAt(0)).getChildAt(0)).getSticker().id);
    }

    private static void touch(View view, int action) {
        // Each event is at coordinates 0,0 with time 0; the idle after lets the button's handlers
        // and any posted work run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        Program.idle();
    }

    @Test
    public void heldMicRecordsAVoiceMessageThatIsSentAndAShortOneIsDropped() {
        // Granted beforehand so pressing the mic starts recording without a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The microphone hears a tone, 20 ms a read as a device gives it.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Writes 16-bit samples at absolute byte offsets, leaving the buffer's position as
                // it was; i + 1 < size keeps each short inside the buffer, so for size 5 only
                // offsets 0 and 2 are written.
                for (int i = 0; i + 1 < size; i += 2) buffer.putShort(i, (short) (6000 * Math.sin(i / 9.0)));
                try {
                    // The 20 ms sleep per read ties the recorded duration to real time, so the
                    // waits on recordDurationMs below actually take that long.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // On interrupt the read returns -3 instead of the byte count.
                    return -3;
                }
                return size;
            }
        });
        ChatFragment chat = openChat();
        MediaController media = MediaController.getInstance();
        touch(chat.k0.micButton, MotionEvent.ACTION_DOWN);
        // Released right after pressing, with only idles in between, so the recording is far below
        // the minimum length.
        touch(chat.k0.micButton, MotionEvent.ACTION_UP);
        // Under 700 ms: dropped, nothing is sent.
        Program.waitUntil(() -> media.recorder.state == 10);

        touch(chat.k0.micButton, MotionEvent.ACTION_DOWN);
        // Holding until at least 1300 ms is recorded gives a duration that the chat shows as 0:01.
        Program.waitUntil(() -> media.recorder.state == 3 && media.recordDurationMs >= 1300);
        touch(chat.k0.micButton, MotionEvent.ACTION_UP);
        Program.waitUntil(() -> chat.messages.size() == 1);
        withText(chat.messagesLayout.getChildAt(0), "▶ Голосовое сообщение, 0:01");
        TLRPC.Message voice = ChatServer.history(ACCOUNT, PEER).get(0);
        assertEquals("audio/ogg", voice.media.document.mime_type);
        // The first four bytes of the uploaded file are ASCII "OggS", the signature every Ogg page
        // starts with.
        assertEquals("OggS", new String(server.files.get(voice.media.document.id), 0, 4, StandardCharsets.US_ASCII));
        // Exactly one message in the history: the first, short recording added none.
        assertEquals(1, ChatServer.history(ACCOUNT, PEER).size());
    }

    /** The composer's action bar button at index (6 send, 11 the attach sheet). */
    private static void action(TimeFormat composer, int index) {
        ((ViewGroup) composer.actions.getChildAt(0)).getChildAt(index).performClick();
        Program.idle();
    }

    @Test
    public void composedArticleWithAPhotoIsSentToTheChatAndShownThere() throws Exception {
        ChatFragment chat = openChat();
        chat.k0.composerButton.performClick();
        // The composer is the chat's visible dialog, and its pageEditor is what type() writes
        // into.
        TimeFormat composer = (TimeFormat) chat.getVisibleDialog();
        type(composer.pageEditor, "Итоги недели");
        action(composer, 11);
        // The attach sheet is the most recently shown dialog after action 11.
        AttachSheet sheet = (AttachSheet) ShadowDialog.getLatestDialog();
        // The composer takes no files: its sheet has no file row.
        assertEquals(View.GONE, sheet.fileRow.getVisibility());
        withText(sheet.getWindow().getDecorView(), "Фото").performClick();
        // A 40×30 PNG in the cache dir stands for the picked photo; its width 40 is checked in the
        // sent article.
        File png = new File(LaunchActivity.instance.getCacheDir(), "chart.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        // Takes the picker intent the Фото row started, then answers it with the PNG's file Uri as
        // if the user had picked it.
        Intent picker = activity.getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());
        activity.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Waits until the editor holds a photo block and reports it can send; choosing the photo
        // also closes the sheet.
        Program.waitUntil(() -> composer.pageEditor.canSend() && composer.pageEditor.items.stream().anyMatch(i -> i.block instanceof TL_iv.pageBlockPhoto));
        assertFalse(sheet.isShowing());
        action(composer, 6);

        TL_iv.RichMessage article = lastRichMessage(chat);
        // Block 0 is the typed text and block 1 the photo, whose photo_id must match the first
        // photo listed in the article.
        assertEquals("Итоги недели", BlockEditor.toSpannable(article.blocks.get(0)).toString());
        TL_iv.pageBlockPhoto photo = (TL_iv.pageBlockPhoto) article.blocks.get(1);
        assertEquals(photo.photo_id, article.photos.get(0).id);
        assertEquals(40, article.photos.get(0).sizes.get(0).w);
        // The chat downloads the photo from the server and shows it.
        RichMessageView shown = (RichMessageView) ((ViewGroup) chat.messagesLayout.getChildAt(chat.messages.size() - 1)).getChildAt(0);
        // Reads MediaBlockItem's private images array by reflection; item 1 of the shown layout is
        // the photo block, and the wait ends once its first image is loaded.
        java.lang.reflect.Field images = MediaBlockItem.class.getDeclaredField("images");
        images.setAccessible(true);
        ImageReceiver image = ((ImageReceiver[]) images.get(shown.layout.items.get(1)))[0];
        Program.waitUntil(image::hasImage);
    }

    @Test
    public void emptyArticleIsNotSentAndATypedWidgetLinkIsOfferedAsAnEmbed() {
        ChatFragment chat = openChat();
        chat.k0.composerButton.performClick();
        TimeFormat composer = (TimeFormat) chat.getVisibleDialog();
        // On an empty page send is disabled; clicking index 6 anyway only closes the composer.
        assertFalse(composer.actions.sendButton.isEnabled());
        action(composer, 6);
        assertFalse(composer.isShowing());
        chat.k0.composerButton.performClick();
        // Reopening creates the dialog again, so it is read anew from the chat.
        composer = (TimeFormat) chat.getVisibleDialog();
        // Typing a link enables send and shows the hint; tapping the hint turns the first block
        // into an embed with the same url.
        type(composer.pageEditor, "https://t.me/weather_bot/app");
        assertTrue(composer.actions.sendButton.isEnabled());
        assertEquals(View.VISIBLE, composer.linkHint.getVisibility());
        assertEquals("Встроить ссылку", composer.linkHint.getText().toString());
        composer.linkHint.performClick();
        TL_iv.pageBlockEmbed embed = (TL_iv.pageBlockEmbed) composer.pageEditor.items.get(0).block;
        assertEquals("https://t.me/weather_bot/app", embed.url);
        // The empty page sent nothing.
        assertTrue(ChatServer.history(ACCOUNT, PEER).isEmpty());
    }

    @Test
    public void placeIsAskedForWithTheLocationPermissionAndGoesOnThePage() {
        // assertArrayEquals compares in order, so the request must list coarse before fine.
        String[] location = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        ChatFragment chat = openChat();
        chat.k0.composerButton.performClick();
        TimeFormat composer = (TimeFormat) chat.getVisibleDialog();
        action(composer, 11);
        AttachSheet sheet = (AttachSheet) ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "Геопозиция").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LaunchActivity activity = LaunchActivity.instance;
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(location, request.requestedPermissions);

        // An answer to another request is not this one's.
        activity.onRequestPermissionsResult(request.requestCode + 1, location, new int[]{0, 0});
        Program.idle();
        assertFalse(new TextFormatter2("attach").asked);
        assertTrue(sheet.isShowing());
        // The user allows the approximate location; the device knows where it is.
        Application app = RuntimeEnvironment.getApplication();
        // Only coarse is granted, and the network provider reports a position stamped now.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(55.7558);
        here.setLongitude(37.6173);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(here);
        // Grants coarse (0) and denies fine (-1, PERMISSION_DENIED); coarse alone is enough for
        // the location to be taken and the sheet to close.
        activity.onRequestPermissionsResult(request.requestCode, location, new int[]{0, -1});
        Program.idle();

        assertTrue(new TextFormatter2("attach").granted);
        assertFalse(sheet.isShowing());
        PageItem map = composer.pageEditor.items.stream().filter(i -> i.block instanceof TL_iv.pageBlockMap).findFirst().get();
        // The map block carries the simulated coordinates to within 1e-9.
        assertEquals(55.7558, ((TL_iv.pageBlockMap) map.block).geo.lat, 1e-9);
        assertEquals(37.6173, ((TL_iv.pageBlockMap) map.block).geo._long, 1e-9);
    }

    @Test
    public void pageFromTheEditorIsSentToThePickedChatAndShownThere() {
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // Starts on the chat list left by signIn; sub-item 5 of the first menu item opens the page
        // editor.
        chats.actionBar.menu.getItem(0).subItems.get(5).performClick();
        Program.idle();
        EditorFragment editor = (EditorFragment) LaunchActivity.getLastFragment();
        type(editor.pageView, "Статья для бухгалтерии");
        // Ctrl+S keeps it as the account's draft.
        assertTrue(LaunchActivity.instance.dispatchKeyEvent(new android.view.KeyEvent(0, 0, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_S, 0, android.view.KeyEvent.META_CTRL_ON)));
        assertEquals(1, EditorFragment.readDraft(ACCOUNT).blocks.size());
        // The second menu item shows the preview sheet; its send button opens the chat list in
        // select mode, where openChat taps PEER's row.
        editor.actionBar.menu.getItem(1).performClick();
        RichMessagePreviewSheet preview = (RichMessagePreviewSheet) ShadowDialog.getLatestDialog();
        preview.sendButton.performClick();
        Program.idle();
        assertTrue(((DialogsActivity) LaunchActivity.getLastFragment()).onlySelect);
        ChatFragment chat = openChat();
        assertEquals(PEER, chat.dialogId);
        assertEquals("Статья для бухгалтерии", BlockEditor.toSpannable(lastRichMessage(chat).blocks.get(0)).toString());
        // Sent, it is no draft any more: the next new page starts empty.
        assertTrue(EditorFragment.readDraft(ACCOUNT).blocks.isEmpty());
    }

    @Test
    public void emojiPickedInTheChooserGoesIntoTheFieldAndIsSentWithTheText() throws ReflectiveOperationException {
        // The default locale's language tag keys both the server's keyword table and the app's
        // cache checked below.
        String language = java.util.Locale.getDefault().toLanguageTag();
        java.util.HashMap<String, ArrayList<String>> words = new java.util.HashMap<>();
        words.put("кот", new ArrayList<>(java.util.List.of("🐱", "😺")));
        server.emojiKeywords.put(language, words);
        // The keywords the app holds from earlier are dropped, as on a fresh start.
        java.lang.reflect.Field known = StickersController.class.getDeclaredField("keywords");
        known.setAccessible(true);
        java.util.Map<?, ?> keywords = (java.util.Map<?, ?>) known.get(StickersController.getInstance(ACCOUNT));
        keywords.clear();
        ChatFragment chat = openChat();
        // The trailing space stays, so the picked emoji is appended after it to give "Ура 🐱".
        chat.k0.inputView.getEditText().append("Ура ");
        chat.k0.emojiButton.performClick();
        ChatConstants sheet = (ChatConstants) chat.getVisibleDialog();
        ChooserPanelView panel = (ChooserPanelView) sheet.customView;
        // Before a keyword, the picker's emoji; the field says what it searches.
        assertEquals("😀", panel.adapter.items.get(0));
        assertEquals("Поиск эмодзи", panel.header.searchField.getHint().toString());
        // Typed letter by letter: the first search fetches the keywords.
        panel.header.searchField.setText("к");
        Program.waitUntil(() -> keywords.containsKey(language));
        panel.header.searchField.setText("кот");
        // "кот" maps to two emoji, so the list shrinks to exactly two, 🐱 first as the server lists
        // it.
        Program.waitUntil(() -> panel.adapter.items.size() == 2);
        // Layout makes the list create its children before child 0 is clicked.
        layout(sheet.getWindow().getDecorView());
        panel.list.onItemClickListener.onItemClick(panel.list.getChildAt(0), 0);
        assertFalse(sheet.isShowing());
        assertEquals("Ура 🐱", chat.k0.inputView.getText().toString());
        chat.k0.sendButton.performClick();
        Program.waitUntil(() -> chat.messages.size() == 1);
        assertEquals("Ура 🐱", ChatServer.history(ACCOUNT, PEER).get(0).message);
    }

    @Test
    public void downloadedDocumentOpensThroughTheFileProvider() {
        // A stored document message from PEER with file name План.docx; its bytes are put on the
        // server under the same id 9301.
        TLRPC.Message m = new TLRPC.TL_message();
        m.id = 1;
        m.peer_id = new TLRPC.TL_peerUser();
        m.peer_id.user_id = PEER;
        m.from_id = m.peer_id;
        TLRPC.TL_document d = new TLRPC.TL_document();
        d.id = 9301;
        d.mime_type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        d.size = 8;
        TLRPC.TL_documentAttributeFilename name = new TLRPC.TL_documentAttributeFilename();
        name.file_name = "План.docx";
        d.attributes.add(name);
        m.media = new TLRPC.TL_messageMediaDocument();
        m.media.document = d;
        server.files.put(d.id, "PK план".getBytes(StandardCharsets.UTF_8));
        // Added before openChat, so the chat's wait ends at one shown message.
        ChatServer.history(ACCOUNT, PEER).add(m);
        ChatFragment chat = openChat();
        ((ViewGroup) chat.messagesLayout.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the document row shows a list dialog; its item at index 1 is chosen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        Intent[] view = new Intent[1];
        // The result is stored in an array cell because a lambda cannot assign a local; each poll
        // takes the next started activity.
        Program.waitUntil(() -> (view[0] = activity.getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        // The file is handed over as a content Uri from the app's provider, with the read grant
        // flag set so the receiving app may open it.
        assertEquals("content", view[0].getData().getScheme());
        assertEquals("ru.koddela.telegram.demo.provider", view[0].getData().getAuthority());
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
