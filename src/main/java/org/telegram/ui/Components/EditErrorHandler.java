/*
 * Maps the server error of a failed edit to a text and shows it. It uses the fragment's alert
 * helper when one can be shown there, and the static helper otherwise. A null error or
 * MESSAGE_NOT_MODIFIED shows nothing, two codes get texts of their own, and any other code is
 * appended to a general failure text.
 */
package org.telegram.ui.Components;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Tells the user why a message edit failed. */
public final class EditErrorHandler {
    private EditErrorHandler() {
    }

    public static void handleError(int account, TLRPC.TL_error error, BaseFragment fragment, TLObject request, Object... args) {
        if (error == null || "MESSAGE_NOT_MODIFIED".equals(error.text)) {
            return;
        }
        String text;
        if ("MESSAGE_EDIT_TIME_EXPIRED".equals(error.text)) {
            text = "Это сообщение уже нельзя изменить";
        } else if ("MESSAGE_EMPTY".equals(error.text)) {
            text = "Сообщение не может быть пустым";
        } else {
            text = "Не удалось изменить сообщение: " + error.text;
        }
        if (fragment != null && AlertHelper.canShow(fragment)) {
            AlertHelper.of(fragment).showError(text, false);
        } else {
            AlertHelper.showError(text);
        }
    }
}
