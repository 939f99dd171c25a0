package org.telegram.messenger;

public class CurrencyPrefs {
}
