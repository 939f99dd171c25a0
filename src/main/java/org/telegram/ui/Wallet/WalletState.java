/*
 * Keeps, per account, the last currency rates fetched from the server and the display currency,
 * stored in the preferences file "wallet" plus the account number. load() fills rates, and
 * getRate() and getTitle() look up the chosen currency in them. A new currency and newly loaded
 * rates both post walletBalanceChanged. The static helpers gather currency codes into an ordered
 * set from lists, locales and keyboard subtypes.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodSubtype;

import java.util.Currency;
import java.util.LinkedHashSet;
import java.util.Locale;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_wallet;

import requests.RequestType;

/** Exchange rates and the currency the balance is shown in. */
public final class WalletState {
    public final int account;
    public TL_wallet.currencyRates rates;
    public boolean loading;

    public WalletState(int account) {
        this.account = account;
    }

    /**
     * A fallback entry with only the code and a locale-dependent display name; its rate value is
     * left at the field's default.
     */
    public static TL_wallet.currencyRate defaultRate() {
        TL_wallet.currencyRate rate = new TL_wallet.currencyRate();
        rate.currency = "USD";
        rate.title = Currency.getInstance("USD").getDisplayName(Locale.getDefault());
        return rate;
    }

    /**
     * Codes are upper-cased with the root locale, so "usd" and "USD" collapse into one entry; the
     * LinkedHashSet keeps first-insertion order.
     */
    public static void addCode(LinkedHashSet codes, String code) {
        if (!TextUtils.isEmpty(code)) {
            codes.add(code.toUpperCase(Locale.ROOT));
        }
    }

    public static void addCodes(LinkedHashSet codes, Iterable<String> currencies) {
        if (currencies != null) {
            for (String code : currencies) {
                addCode(codes, code);
            }
        }
    }

    public static void addFromLocale(LinkedHashSet codes, Locale locale) {
        // Currency.getInstance needs a country, so language-only locales add nothing.
        if (locale == null || TextUtils.isEmpty(locale.getCountry())) {
            return;
        }
        try {
            // Countries without a currency make Currency.getInstance throw; that locale is then
            // skipped.
            addCode(codes, Currency.getInstance(locale).getCurrencyCode());
        } catch (Exception ignore) {
        }
    }

    public static void addFromSubtype(LinkedHashSet codes, InputMethodSubtype subtype) {
        if (subtype != null && !TextUtils.isEmpty(subtype.getLanguageTag())) {
            addFromLocale(codes, Locale.forLanguageTag(subtype.getLanguageTag()));
        }
    }

    public final String getCurrency() {
        // Defaults to "USD" until setCurrency has stored a value.
        return ApplicationLoader.applicationContext.getSharedPreferences("wallet" + account, Context.MODE_PRIVATE).getString("currency", "USD");
    }

    public final void setCurrency(String currency) {
        ApplicationLoader.applicationContext.getSharedPreferences("wallet" + account, Context.MODE_PRIVATE).edit().putString("currency", currency).apply();
        NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.walletBalanceChanged);
    }

    public final TL_wallet.currencyRates getRates() {
        return rates;
    }

    public final TL_wallet.currencyRate getRate() {
        if (rates != null && rates.rates != null) {
            String currency = getCurrency();
            // Returns the first matching entry with a positive rate. It returns null if rates are
            // not loaded yet or none match, e.g. chosen "EUR" with only USD listed.
            for (TL_wallet.currencyRate rate : rates.rates) {
                if (rate != null && TextUtils.equals(rate.currency, currency) && rate.rate > 0) {
                    return rate;
                }
            }
        }
        return null;
    }

    public final CharSequence getTitle() {
        TL_wallet.currencyRate rate = getRate();
        if (rate == null) {
            return null;
        }
        return !TextUtils.isEmpty(rate.translatedTitle) ? rate.translatedTitle : rate.title;
    }

    public final void load() {
        // Only one request runs at a time; a failed answer clears the flag but keeps the old rates
        // and posts nothing.
        if (loading) {
            return;
        }
        loading = true;
        ConnectionsManager.getInstance(account).sendRequestTyped(new TL_wallet.getCurrencyRates(), new RequestType(3), (response, error) -> {
            loading = false;
            if (response instanceof TL_wallet.currencyRates) {
                rates = (TL_wallet.currencyRates) response;
                NotificationCenter.getInstance(account).postNotificationName(NotificationCenter.walletBalanceChanged);
            }
        });
    }
}
