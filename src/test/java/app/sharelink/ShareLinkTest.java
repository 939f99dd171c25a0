/*
 * Opens the own link and QR screen from the chat list's ⋮ menu and checks the link shown on its
 * card, the QR image it shares and saves, and the emoji theme it sends. It also checks the QR
 * scanner fed with a gallery image instead of a camera. Tests seed per-account state in
 * MessengerServer and WidgetServer before opening and read it back afterwards. newProcess() clears
 * static contact and emoji-fetch caches before each test, and signOut() removes the signed-in user
 * and privacy rules after it. QR images are made with the ZXing writer and decoded with its
 * reader, so the assertions compare decoded text with the card's current link.
 */
package app.sharelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.server.WidgetServer;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.AnimatedEmojiDrawable;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.CollapsingHeaderFragment;
import org.telegram.ui.Wallet.WalletHomeFragment;

import testsupport.Program;

/**
 * The own link / QR screen as the chat list's ⋮ menu opens it ("Моя ссылка и QR-код") with its
 * controls (scan, share, save), and the QR scanner, reached from that screen and from the wallet's
 * scan button (a camera-less host: the code comes from the gallery).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShareLinkTest {
    /**
     * Read once per test instance; every server lookup and every cleanup step uses this account.
     */
    private final int account = UserConfigStore.selectedAccount;

    private ShareLinkFragment open() {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // Sub item 3 of the first menu item opens the screen; the cast fails if that position
        // changes.
        chats.actionBar.menu.getItem(0).subItems.get(3).performClick();
        ShareLinkFragment screen = (ShareLinkFragment) LaunchActivity.getLastFragment();
        settle();
        return screen;
    }

    /**
     * Reused across rounds and tests, and replaced only when the window size differs, so draws
     * don't allocate a new bitmap every time.
     */
    private static Bitmap frame;

    /** Lets the screen's timers run and draws it, as the display does. */
    private static void settle() {
        // Fifteen rounds of 100 ms advance the main looper by 1.5 s in all. Each round draws the
        // whole decor view, so work triggered while drawing runs as it would on a device.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View root = LaunchActivity.instance.getWindow().getDecorView();
            if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            }
            root.draw(new Canvas(frame));
        }
        Program.idle();
    }

    private static StickerView firstEmoji(ShareLinkFragment screen) {
        // The grid fills asynchronously, so each poll settles first. It then needs at least one
        // child that is a StickerView with a non-null key.
        Program.waitUntil(() -> {
            settle();
            return screen.gridView != null && screen.gridView.getChildCount() > 0 && emoji(screen) != null;
        });
        return emoji(screen);
    }

    private static StickerView emoji(ShareLinkFragment screen) {
        for (int i = 0; i < screen.gridView.getChildCount(); i++) {
            // Children that are not StickerView, or whose key is still null, are skipped.
            if (screen.gridView.getChildAt(i) instanceof StickerView && ((StickerView) screen.gridView.getChildAt(i)).getKey() != null) {
                return (StickerView) screen.gridView.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View list, View child) {
        // getX and getY are relative to the parent, so this taps the child's centre only when the
        // child is a direct child of list.
        tap(list, child.getX() + child.getWidth() / 2f, child.getY() + child.getHeight() / 2f);
    }

    private static void tap(View list, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart make a click, not a long press. settle() then
        // lets the click handler's posted work run.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** The control above the card with this label. */
    private static View action(ShareLinkFragment screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case. get(0)
        // throws when nothing matches.
        screen.rootLayout.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The text of the QR code in a stored image. */
    private static String readQr(InputStream in) throws Exception {
        // Decodes the stored image, copies its ARGB pixels row by row, and lets ZXing binarize and
        // decode them. decode throws when no code is found, which fails the test.
        Bitmap image = BitmapFactory.decodeStream(in);
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }

    private TLRPC.ShareTheme sentTheme() {
        // Returns the first theme the widget state holds, or null before any was sent; the
        // waitUntil checks treat null as not yet.
        return WidgetServer.widgets(account).themes.values().stream().findFirst().orElse(null);
    }

    @Test
    public void ownLinkIsShownOnTheCard() {
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        TLRPC.TL_exportedContactToken token = WidgetServer.widgets(account).contactToken;
        assertEquals(token.url, screen.themeView.getCurrentLink());
        // The link must be on the host from the account manager's f3, under /contact/.
        assertTrue(token.url.startsWith("https://" + AccountManager.getInstance(account).f3 + "/contact/"));
        // The card takes its expiry straight from the token's expires value.
        assertEquals(token.expires, screen.themeView.linkExpires);
    }

    /**
     * What a new process starts without: the privacy rules it had loaded, and the custom emoji it
     * was fetching (an earlier test's fetch whose answer came after that test ended stays waiting).
     */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        // Both fields are private statics, so setAccessible and get(null) reach them. Clearing the
        // map and the SparseArray means each test builds its controllers and emoji fetches afresh.
        java.lang.reflect.Field instances = ContactsController.class.getDeclaredField("instances");
        instances.setAccessible(true);
        ((java.util.Map<?, ?>) instances.get(null)).clear();
        java.lang.reflect.Field fetchers = AnimatedEmojiDrawable.class.getDeclaredField("fetchers");
        fetchers.setAccessible(true);
        ((android.util.SparseArray<?>) fetchers.get(null)).clear();
    }

    @After
    public void signOut() {
        // Undoes signInWithPhone and any privacy rules a test seeded, so the next test starts with
        // no user and no stored rules.
        UserConfigStore.getInstance(account).setCurrentUser(null);
        MessengerServer.state(account).privacyRules.clear();
    }

    /** The own user with a phone number and no username, as the program keeps it after a sign-in. */
    private void signInWithPhone() {
        // The phone is stored without "+"; the expected phone link adds it.
        TLRPC.TL_user self = new TLRPC.TL_user();
        self.id = 5100;
        self.first_name = "Вера";
        self.phone = "79161234567";
        self.self = true;
        UserConfigStore.getInstance(account).setCurrentUser(self);
    }

    @Test
    public void ownPhoneLinkIsShownOnceThePrivacyRulesArrive() {
        signInWithPhone();
        ShareLinkFragment screen = open();
        // The expected link is the host, then "/+", then the phone digits.
        String phoneLink = "https://" + AccountManager.getInstance(account).f3 + "/+79161234567";
        // The privacy rules arrive asynchronously, so this polls until the card switches to the
        // phone link.
        Program.waitUntil(() -> {
            settle();
            return phoneLink.equals(screen.themeView.getCurrentLink());
        });
    }

    @Test
    public void aPhoneHiddenFromEverybodyGivesTheContactLinkInstead() {
        signInWithPhone();
        // Both rule lists of the phone number: nobody, and no exceptions.
        for (int key : new int[] {6, 7}) {
            // Puts one TL_privacyValueDisallowAll in each of the two lists before the screen
            // opens, so the server returns them when asked.
            MessengerServer.state(account).privacyRules.put(key, new ArrayList<>(java.util.List.of(new TLRPC.TL_privacyValueDisallowAll())));
        }
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> {
            settle();
            TLRPC.TL_exportedContactToken token = WidgetServer.widgets(account).contactToken;
            return token != null && token.url.equals(screen.themeView.getCurrentLink());
        });
        // Once the second list has arrived too, the card keeps the contact link.
        settle();
        assertEquals(WidgetServer.widgets(account).contactToken.url, screen.themeView.getCurrentLink());
    }

    /**
     * Native graphics mode makes Robolectric draw real pixels, which decoding the shared QR image
     * needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareHandsTheCardImageThroughTheFileProvider() throws Exception {
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        action(screen, "Поделиться").performClick();
        // The share starts a chooser; its EXTRA_INTENT holds the wrapped intent, whose
        // EXTRA_STREAM is the image URI.
        Intent chooser = Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // A content scheme and the provider authority show the image is handed over through the
        // FileProvider, not as a file path.
        assertEquals("content", image.getScheme());
        assertEquals("ru.koddela.telegram.demo.provider", image.getAuthority());
        // Opening the URI through the content resolver and decoding its QR shows that the shared
        // image encodes the current link.
        try (InputStream in = LaunchActivity.instance.getContentResolver().openInputStream(image)) {
            assertEquals(screen.themeView.getCurrentLink(), readQr(in));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savedQrCodeIsAnImageInTheMediaStore() throws Exception {
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        ShadowContentResolver store = Shadows.shadowOf(LaunchActivity.instance.getContentResolver());
        // With the counter at 0, the first insert returns the images URI ending in "1", which is
        // the URI whose stream is registered below.
        store.setNextDatabaseIdForInserts(0);
        boolean[] closed = {false};
        // close() only sets the flag, so the bytes stay readable after the program closes the
        // stream, and waitUntil knows the write is done.
        ByteArrayOutputStream saved = new ByteArrayOutputStream() {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        store.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), saved);
        action(screen, "Сохранить").performClick();
        Program.waitUntil(() -> closed[0]);
        // The first insert must target the external images collection with MIME type image/png.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, store.getInsertStatements().get(0).getUri());
        assertEquals("image/png", store.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(screen.themeView.getCurrentLink(), readQr(new ByteArrayInputStream(saved.toByteArray())));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenScannerReadsAPickedImageAndOpensItsLink() throws Exception {
        ShareLinkFragment screen = open();
        ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        action(screen, "Сканировать").performClick();
        // Scanning first asks for the camera with request code 34. The test grants it and sends
        // the result back as the system would.
        ShadowActivity.PermissionsRequest asked = activity.getLastRequestedPermission();
        assertEquals(34, asked.requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LaunchActivity.instance.onRequestPermissionsResult(34, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        QrScannerView scanner = screen.scanOverlay;
        assertNotNull(scanner);
        settle();
        // The centre of the scanner's gallery area is where both gallery taps land.
        float x = scanner.galleryRect.centerX(), y = scanner.galleryRect.centerY();
        tap(scanner, x, y);
        // A first gallery tap asks for the images; once they are allowed, the next tap opens the picker.
        asked = activity.getLastRequestedPermission();
        // The gallery tap asks under request code 4 for permissions that are all granted here, so
        // the second tap starts a GET_CONTENT picker.
        assertEquals(4, asked.requestCode);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        LaunchActivity.instance.onRequestPermissionsResult(4, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        tap(scanner, x, y);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A text that is no link closes the scanner and opens nothing.
        activity.clearNextStartedActivities();
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(qrImage("Кофе в 15:00 у входа")));
        settle();
        // Text that is not a link closes the scanner (scanOverlay becomes null) and starts no
        // activity.
        assertNull(screen.scanOverlay);
        assertNull(activity.getNextStartedActivity());

        // The program's own link (on the host the server gives) opens its user's chat in the program.
        TLRPC.TL_user boris = new TLRPC.TL_user();
        boris.id = 7002;
        boris.first_name = "Борис";
        boris.username = "boris_k";
        // The user is seeded so that the username in the scanned link resolves. The finally block
        // removes him so later tests don't see him.
        MessengerServer.state(account).users.put(boris.id, boris);
        try {
            action(screen, "Сканировать").performClick();
            settle();
            tap(screen.scanOverlay, screen.scanOverlay.galleryRect.centerX(), screen.scanOverlay.galleryRect.centerY());
            pick = activity.getNextStartedActivityForResult();
            activity.clearNextStartedActivities();
            activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(qrImage("https://" + AccountManager.getInstance(account).f3 + "/boris_k")));
            // The link on the server's own host opens a ChatFragment for the user's id and starts
            // no outside activity.
            Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof ChatFragment);
            assertEquals(boris.id, ((ChatFragment) LaunchActivity.getLastFragment()).dialogId);
            assertNull(activity.getNextStartedActivity());
        } finally {
            MessengerServer.state(account).users.remove(boris.id);
        }
    }

    @Test
    public void refusedCameraExplainsAndLeadsToTheSettings() {
        ShareLinkFragment screen = open();
        action(screen, "Сканировать").performClick();
        // A denied camera leaves no scanner and shows a dialog. Its first button starts the app
        // details settings screen.
        LaunchActivity.instance.onRequestPermissionsResult(34, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(screen.scanOverlay);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The message is compared with the localized string, not a literal, so it follows the
        // program's strings.
        assertEquals(LocaleController.getString(2131746503, null), dialog.message.toString());
        dialog.buttonViews[0].performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(LaunchActivity.instance).getNextStartedActivity().getAction());
    }

    @Test
    public void expiredContactTokenIsReplacedByAFreshLink() {
        TLRPC.TL_exportedContactToken old = new TLRPC.TL_exportedContactToken();
        old.url = "https://t.me/contact/expired";
        // Sets expires one second in the past, in Unix seconds. Stored in the account manager's i8
        // before opening, it must be replaced by a link that expires later than now.
        old.expires = (int) (System.currentTimeMillis() / 1000) - 1;
        AccountManager.getInstance(account).i8 = old;
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        assertNotEquals(old.url, screen.themeView.getCurrentLink());
        assertTrue(screen.themeView.linkExpires > System.currentTimeMillis() / 1000);
    }

    @Test
    public void pickedEmojiBecomesTheCardThemeOnTheServer() {
        // Puts a document for the first default emoji id in the server state so the grid can load
        // that emoji.
        TLRPC.TL_document document = new TLRPC.TL_document();
        document.id = StickerPickerView.DEFAULT_EMOJI_IDS[0];
        document.mime_type = "application/x-tgsticker";
        MessengerServer.state(account).documents.put(document.id, document);
        ShareLinkFragment screen = open();
        // firstOverlayTarget must already be positive right after the screen opens.
        assertTrue(screen.themeView.firstOverlayTarget > 0f);
        StickerView emoji = firstEmoji(screen);
        tap(screen.gridView, emoji);
        // The tap adds the emoji's key to the card's avatar keys. It also sends a
        // TL_shareThemeEmojiBackdrop whose first emoji is this document and stores
        // "qrAppliedEmoji" in the account manager's p7 preferences.
        assertTrue(screen.themeView.avatarKeys.contains(emoji.getKey()));
        Program.waitUntil(() -> sentTheme() instanceof TLRPC.TL_shareThemeEmojiBackdrop);
        TLRPC.TL_shareThemeEmojiBackdrop theme = (TLRPC.TL_shareThemeEmojiBackdrop) sentTheme();
        assertEquals(document.id, ((TLRPC.TL_reactionCustomEmoji) theme.emojis.get(0)).document_id);
        assertNotNull(AccountManager.getInstance(account).p7.getString("qrAppliedEmoji", null));

        // Tapping the picked emoji again drops it: the card goes back to the default theme.
        tap(screen.gridView, emoji(screen));
        // After the second tap the avatar keys are empty, and the theme sent next is
        // TL_shareThemeDefault.
        assertTrue(screen.themeView.avatarKeys.isEmpty());
        Program.waitUntil(() -> sentTheme() instanceof TLRPC.TL_shareThemeDefault);
    }

    /** A QR code image holding the text, as a file a gallery would hand over. */
    private static Uri qrImage(String text) throws Exception {
        // ZXing encodes the text as a 300 by 300 matrix. The bitmap copies it pixel by pixel, is
        // written as lossless PNG to a temporary file and is returned as a file URI, as a gallery
        // pick would deliver.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // A set module becomes opaque black 0xFF000000 and any other pixel opaque white,
                // which gives the reader full contrast.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrCodeFromTheGalleryOpensThePaymentToItsUser() throws Exception {
        TLRPC.TL_user user = new TLRPC.TL_user();
        user.id = 7001;
        user.first_name = "Анна";
        user.username = "anna_pay";
        MessengerServer.state(account).users.put(user.id, user);
        // Granting the camera first lets the wallet's scan button open the scanner without a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        // Sub item 1 opens the wallet. It appears asynchronously, so the test waits for
        // WalletHomeFragment.
        chats.actionBar.menu.getItem(0).subItems.get(1).performClick();
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof WalletHomeFragment);
        WalletHomeFragment wallet = (WalletHomeFragment) LaunchActivity.getLastFragment();
        settle();
        wallet.scanQrItem.performClick();
        QrScannerView scanner = wallet.qrScanner;
        assertNotNull(scanner);
        settle();
        long now = SystemClock.uptimeMillis();
        float x = scanner.galleryRect.centerX(), y = scanner.galleryRect.centerY();
        // Down and up are dispatched straight at the scanner's gallery centre, and the picker is
        // read without settling in between.
        scanner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        scanner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The scanned link carries the seeded username. The scanner resolves it to that user and
        // opens a CollapsingHeaderFragment whose account id is checked below.
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(qrImage("https://t.me/anna_pay")));
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof CollapsingHeaderFragment);
        assertEquals(user.id, ((CollapsingHeaderFragment) LaunchActivity.getLastFragment()).account.id);
    }
}
