package org.telegram.messenger;

/** Translation of texts. */
public class Translations {
    public interface Translator {
        String translate(String text);
    }
}
