/*
 * Turns user input into inline button type objects and hands them to a ButtonSpanCommand. A string
 * arrives through a() and becomes a URL type when clickKind is 0 or a copy-text type otherwise. A
 * user id arrives through run() and always becomes a user-profile type, whatever clickKind is.
 */
package app.cyrimex;

import android.text.TextUtils;

import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.Components.ws;

public final class InlineButtonClickListener implements ws, LongCallback {
    public final int clickKind;
    public final ButtonSpanCommand listener;

    public InlineButtonClickListener(ButtonSpanCommand listener, int clickKind) {
        this.clickKind = clickKind;
        this.listener = listener;
    }

    @Override
    public void a(String str) {
        switch (this.clickKind) {
            case 0:
                // Empty or null input is dropped without calling the listener, in both branches.
                if (!TextUtils.isEmpty(str)) {
                    TL_keyboard.TL_inlineButtonTypeUrl tL_inlineButtonTypeUrl = new TL_keyboard.TL_inlineButtonTypeUrl();
                    tL_inlineButtonTypeUrl.url = str;
                    listener.apply(tL_inlineButtonTypeUrl);
                    return;
                }
                return;
            default:
                if (!TextUtils.isEmpty(str)) {
                    TL_keyboard.TL_inlineButtonTypeCopy tL_inlineButtonTypeCopy = new TL_keyboard.TL_inlineButtonTypeCopy();
                    tL_inlineButtonTypeCopy.copy_text = str;
                    listener.apply(tL_inlineButtonTypeCopy);
                    return;
                }
                return;
        }
    }

    @Override
    public void run(final long userId) {
        final TL_keyboard.TL_inlineButtonTypeUserProfile tL_inlineButtonTypeUserProfile = new TL_keyboard.TL_inlineButtonTypeUserProfile();
        tL_inlineButtonTypeUserProfile.user_id = userId;
        listener.apply(tL_inlineButtonTypeUserProfile);
    }
}
