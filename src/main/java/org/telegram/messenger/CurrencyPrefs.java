package org.telegram.messenger;

/** A currency setting: its key and value. */
public class CurrencyPrefs {
    public final String key;
    public final String value;

    public CurrencyPrefs(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
