/*
 * Checks every edit to an amount field by building the text the edit would produce and checking
 * that. An edit is refused by returning the replaced span of dest, which leaves the field
 * unchanged. A result is refused when it has too many fraction digits, exceeds the maximum, holds
 * two separators, or starts with "00". In fiat mode the maximum and the digit limit come from the
 * fragment's rate.
 */
package org.telegram.ui.Wallet;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;

public final class DecimalInputFilter implements InputFilter {
    public final CollapsingHeaderFragment balance;

    public DecimalInputFilter(CollapsingHeaderFragment fragment) {
        balance = fragment;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());

        // Long.MAX_VALUE at scale 9, so the cap is the largest count of nine-decimal units a long
        // can hold.
        BigDecimal maxValue = BigDecimal.valueOf(Long.MAX_VALUE, 9);
        int maxFractionDigits = 9;
        if (balance.fiatMode) {
            BigDecimal multiplier = balance.getRate();
            maxValue = maxValue.multiply(multiplier);
            maxFractionDigits = CollapsingHeaderFragment.scaleOf(multiplier);
        }

        // Either '.' or ',' counts as the separator; for "1.2,3" max picks the later one, at index
        // 3.
        int separator = Math.max(input.indexOf('.'), input.indexOf(','));
        if (separator >= 0 && input.length() - separator - 1 > maxFractionDigits) {
            return dest.subSequence(dstart, dend);
        }
        BigDecimal newValue = CollapsingHeaderFragment.parseAmount(input);
        if (newValue.compareTo(maxValue) > 0) return dest.subSequence(dstart, dend);

        // The separator, leading-zero and "00" checks run only when text is inserted; deletions
        // skip them.
        if (start != end) {
            boolean separatorSeen = false;
            for (int index = 0; index < input.length(); index++) {
                char ch = input.charAt(index);
                if (ch == '.' || ch == ',') {
                    if (separatorSeen) return dest.subSequence(dstart, dend);
                    separatorSeen = true;
                }
            }

            if (dstart == 0 && (input.startsWith(".") || input.startsWith(","))) {
                // Typing "." into an empty field yields "0.".
                return "0" + source.subSequence(start, end);
            }
            if (input.startsWith("00")) return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
