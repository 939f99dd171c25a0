/*
 * Records, for one language tag, whether the recognizer reports it as installed or as pending on
 * the device. Both flags are computed once in the constructor from the two RecognitionSupport
 * lists.
 */
package app.ui2;

import android.speech.RecognitionSupport;

import java.util.List;

/**
 * Whether the on-device recognizer has the language pack installed, or is downloading it.
 */
public final class LanguageSupport {
    public final boolean installed;
    public final boolean downloading;

    public LanguageSupport(RecognitionSupport support, String language) {
        this.installed = contains(support.getInstalledOnDeviceLanguages(), language);
        this.downloading = contains(support.getPendingOnDeviceLanguages(), language);
    }

    public static boolean contains(List<String> languages, String language) {
        for (String tag : languages) {
            // Tags compare ignoring case, so "ru-RU" matches "ru-ru". There is no prefix matching,
            // so "ru" does not match "ru-RU".
            if (tag.equalsIgnoreCase(language)) return true;
        }
        return false;
    }
}
