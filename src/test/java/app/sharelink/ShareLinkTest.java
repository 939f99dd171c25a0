package app.sharelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.server.MessengerServer;
import org.telegram.tgnet.server.WidgetServer;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.CollapsingHeaderFragment;
import org.telegram.ui.Wallet.WalletHomeFragment;

import testsupport.Program;

/**
 * The own link / QR screen as the chat list's ⋮ menu opens it ("Моя ссылка и QR-код"), and the QR
 * scanner, reached from the wallet's scan button (a camera-less host: the code comes from the
 * gallery).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class ShareLinkTest {
    private final int account = UserConfigStore.selectedAccount;

    private ShareLinkFragment open() {
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
        chats.actionBar.menu.getItem(0).subItems.get(3).performClick();
        ShareLinkFragment screen = (ShareLinkFragment) LaunchActivity.getLastFragment();
        settle();
        return screen;
    }

    private static Bitmap frame;

    /** Lets the screen's timers run and draws it, as the display does. */
    private static void settle() {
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
        Program.waitUntil(() -> {
            settle();
            return screen.gridView != null && screen.gridView.getChildCount() > 0 && emoji(screen) != null;
        });
        return emoji(screen);
    }

    private static StickerView emoji(ShareLinkFragment screen) {
        for (int i = 0; i < screen.gridView.getChildCount(); i++) {
            if (screen.gridView.getChildAt(i) instanceof StickerView && ((StickerView) screen.gridView.getChildAt(i)).getKey() != null) {
                return (StickerView) screen.gridView.getChildAt(i);
            }
        }
        return null;
    }

    private static void tap(View list, View child) {
        float x = child.getX() + child.getWidth() / 2f;
        float y = child.getY() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private TLRPC.ShareTheme sentTheme() {
        return WidgetServer.widgets(account).themes.values().stream().findFirst().orElse(null);
    }

    @Test
    public void ownLinkIsShownOnTheCard() {
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        TLRPC.TL_exportedContactToken token = WidgetServer.widgets(account).contactToken;
        assertEquals(token.url, screen.themeView.getCurrentLink());
        assertEquals(token.expires, screen.themeView.linkExpires);
    }

    @Test
    public void expiredContactTokenIsReplacedByAFreshLink() {
        TLRPC.TL_exportedContactToken old = new TLRPC.TL_exportedContactToken();
        old.url = "https://t.me/contact/expired";
        old.expires = (int) (System.currentTimeMillis() / 1000) - 1;
        AccountManager.getInstance(account).i8 = old;
        ShareLinkFragment screen = open();
        Program.waitUntil(() -> screen.themeView.getCurrentLink() != null);
        assertNotEquals(old.url, screen.themeView.getCurrentLink());
        assertTrue(screen.themeView.linkExpires > System.currentTimeMillis() / 1000);
    }

    @Test
    public void pickedEmojiBecomesTheCardThemeOnTheServer() {
        TLRPC.TL_document document = new TLRPC.TL_document();
        document.id = StickerPickerView.DEFAULT_EMOJI_IDS[0];
        document.mime_type = "application/x-tgsticker";
        MessengerServer.state(account).documents.put(document.id, document);
        ShareLinkFragment screen = open();
        assertTrue(screen.themeView.firstOverlayTarget > 0f);
        StickerView emoji = firstEmoji(screen);
        tap(screen.gridView, emoji);
        assertTrue(screen.themeView.avatarKeys.contains(emoji.getKey()));
        Program.waitUntil(() -> sentTheme() instanceof TLRPC.TL_shareThemeEmojiBackdrop);
        TLRPC.TL_shareThemeEmojiBackdrop theme = (TLRPC.TL_shareThemeEmojiBackdrop) sentTheme();
        assertEquals(document.id, ((TLRPC.TL_reactionCustomEmoji) theme.emojis.get(0)).document_id);
        assertNotNull(AccountManager.getInstance(account).p7.getString("qrAppliedEmoji", null));

        // Tapping the picked emoji again drops it: the card goes back to the default theme.
        tap(screen.gridView, emoji(screen));
        assertTrue(screen.themeView.avatarKeys.isEmpty());
        Program.waitUntil(() -> sentTheme() instanceof TLRPC.TL_shareThemeDefault);
    }

    /** A QR code image holding the text, as a file a gallery would hand over. */
    private static Uri qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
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
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Program.enter();
        DialogsActivity chats = (DialogsActivity) LaunchActivity.getLastFragment();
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
        scanner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        scanner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowActivity activity = Shadows.shadowOf(LaunchActivity.instance);
        ShadowActivity.IntentForResult pick = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        activity.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(qrImage("https://t.me/anna_pay")));
        Program.waitUntil(() -> LaunchActivity.getLastFragment() instanceof CollapsingHeaderFragment);
        assertEquals(user.id, ((CollapsingHeaderFragment) LaunchActivity.getLastFragment()).account.id);
    }
}
