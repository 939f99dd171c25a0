package org.telegram.messenger;

import java.util.ArrayList;

/** The currencies the wallet may show amounts in. */
public class CurrencyConfig {
    public final ArrayList<String> currencies = new ArrayList<>();
}
