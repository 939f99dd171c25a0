package org.telegram.messenger;

import android.text.TextUtils;

import java.util.Locale;

/** Offers to translate messages written in another language than the app's. */
public class MessageTranslator {
    private final boolean enabled;

    public MessageTranslator(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** The message has text in a known language other than the app's. */
    public boolean canTranslate(MessageObject message, String language) {
        return message != null && message.messageOwner != null && !TextUtils.isEmpty(message.messageOwner.message)
                && !TextUtils.isEmpty(language) && !"und".equals(language)
                && !language.equalsIgnoreCase(LocaleController.getInstance().currentLocale.getLanguage());
    }
}
