package app.gifts.sheets;

import android.content.Context;
import android.view.View;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.FocusUnderlineView;
import org.telegram.ui.TwoStepVerificationActivity;

/**
 * A gift action that may need the account password: the click runs the action, and a checked
 * password is kept for the request that follows.
 */
public class ChatGiftHelper {
    public FocusUnderlineView indicator;
    public Runnable action;
    public TLRPC.TL_inputCheckPasswordSRP password;
    public long peerId;
    /** Fades the gift row while its list scrolls (AdapterWrapper.setScrolling). */
    public animation.AnimatedFloat fadeAnimator;
    /** Progress of the gift row's expansion (0..1) and the number of gifts it shows. */
    public final GiftState giftState = new GiftState();
    public final GiftCount giftCount = new GiftCount();

    public static final class GiftState {
        public float value;
    }

    public static final class GiftCount {
        public int count;
    }

    public static GiftState getGiftState(ChatGiftHelper helper) {
        return helper.giftState;
    }

    public static GiftCount getGiftCount(ChatGiftHelper helper) {
        return helper.giftCount;
    }

    public static void handleClick(ChatGiftHelper helper, Context context, View view) {
        if (helper.action != null) {
            helper.action.run();
        }
    }

    public void checkPassword(boolean retry, long peerId, TLRPC.TL_inputCheckPasswordSRP srp, TwoStepVerificationActivity fragment) {
        this.password = srp;
        this.peerId = peerId;
        if (fragment != null) {
            fragment.finishFragment();
        }
        if (action != null) {
            action.run();
        }
    }
}
