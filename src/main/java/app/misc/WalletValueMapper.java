/*
 * A single ValueMapper whose mode selects one of several unrelated mappings. These format permille
 * as a percent, check a message for a document or photo, pluralize hours or minutes, and filter
 * views. Others build wallet requests around an SRP password check or test strings as wallet deep
 * links, known users or internal links. Every branch casts obj to its expected type, so each
 * mapper must only receive values of its mode's type.
 */
package app.misc;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.util.Objects;

import java.util.Locale;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.ValueMapper;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Cells.DividerCell;
import org.telegram.ui.Cells.EmptyCell;
import org.telegram.ui.Cells.ShadowSectionCell;
import org.telegram.ui.Cells.InfoTextCell;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Wallet.WalletHomeFragment;
import org.telegram.ui.Wallet.UserSearchController;
import org.telegram.ui.GapView;
import app.links.ClipboardHelper;
import app.sharelink.QrScannerView;

public final class WalletValueMapper implements ValueMapper {
    // Selects which mapping apply() performs.
    public final int mode;

    public WalletValueMapper(int i) {
        this.mode = i;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        boolean z = false;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                Locale locale = Locale.US;
                // The input is in tenths of a percent, so 125 becomes 12.5f and formats as
                // "12.5%". Locale.US keeps the dot as the decimal separator.
                Float percent = Float.valueOf(num.intValue() / 10.0f);
                return String.format(locale, "%.1f%%", percent);
            case 1:
                MessageObject chatRef = (MessageObject) obj;
                // A null message maps to false instead of throwing.
                if (chatRef != null && chatRef.getDocument() != null) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 2:
                MessageObject chatRef2 = (MessageObject) obj;
                if (chatRef2 != null && chatRef2.getMediaPhoto() != null) {
                    z = true;
                }
                return Boolean.valueOf(z);
            case 3:
                // LocaleController picks the plural form for the count, for example 3 with the
                // "Hours" key.
                return LocaleController.formatPluralString(((Integer) obj).intValue(), "Hours");
            case 4:
                return LocaleController.formatPluralString(((Integer) obj).intValue(), "Minutes");
            case 5:
                View view = (View) obj;
                // True only for views that are none of the listed cell or gap types and whose tag
                // is not equal to -33024. This is the only branch that falls through to the return
                // after the switch.
                z = !(view instanceof InfoTextCell) && !(view instanceof ShadowSectionCell) && !(view instanceof GapView) && !(view instanceof EmptyCell) && !(view instanceof DividerCell) && !Objects.equals(view.getTag(), Integer.valueOf(-33024));
                break;
            case 6:
                return ListLayoutManager.forValue(((Integer) obj).intValue());
            case 7:
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP = (TLRPC.InputCheckPasswordSRP) obj;
                TL_wallet.exportSecretPhrase exportSecretPhrase = new TL_wallet.exportSecretPhrase();
                exportSecretPhrase.password = inputCheckPasswordSRP;
                return exportSecretPhrase;
            case 8:
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP2 = (TLRPC.InputCheckPasswordSRP) obj;
                TL_wallet.replaceWallet replaceWallet = new TL_wallet.replaceWallet();
                // Unlike the other two request builders, this one also attaches a new
                // inputWalletNew as the wallet.
                replaceWallet.wallet = new TL_wallet.inputWalletNew();
                replaceWallet.password = inputCheckPasswordSRP2;
                return replaceWallet;
            case 9:
                TLRPC.InputCheckPasswordSRP inputCheckPasswordSRP3 = (TLRPC.InputCheckPasswordSRP) obj;
                TL_wallet.disableBackup disableBackup = new TL_wallet.disableBackup();
                disableBackup.password = inputCheckPasswordSRP3;
                return disableBackup;
            case 10:
                // The string is first parsed as a wallet URI, and isWalletDeepLink on the parsed
                // result decides the answer.
                return WalletHomeFragment.isWalletDeepLink(WalletHomeFragment.parseWalletUri((String) obj));
            case 11:
                // True when UserSearchController finds a user for the string.
                return Boolean.valueOf(UserSearchController.findUser((String) obj) != null);
            case 12:
                String str = (String) obj;
                // An empty or null string gives false. A "tg:" prefix gives true without parsing,
                // so "tg:resolve" maps to true. Any other string is parsed as a Uri and checked
                // with ClipboardHelper.isInternalLink.
                return Boolean.valueOf((TextUtils.isEmpty(str) || (!str.startsWith("tg:") && !ClipboardHelper.isInternalLink(Uri.parse(str), false, null))) ? false : true);
            default:
                String str2 = (String) obj;
                // Any mode above 12 applies the same link test as mode 12.
                BezierInterpolator interpolator = QrScannerView.ENTER_INTERPOLATOR;
                return Boolean.valueOf((TextUtils.isEmpty(str2) || (!str2.startsWith("tg:") && !ClipboardHelper.isInternalLink(Uri.parse(str2), false, null))) ? false : true);
        }
        return Boolean.valueOf(z);
    }
}
