package phone;

/**
 * Formats international phone numbers for display: "+", the country code, then groups of three,
 * three and the rest, e.g. "+7 912 345 6789".
 */
public final class PhoneFormatter {
    private static final PhoneFormatter INSTANCE = new PhoneFormatter();

    public static PhoneFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String phone) {
        String digits = PhoneNumbers.clean(phone, false);
        if (digits == null || digits.length() < 7) return phone;
        int country = digits.length() > 10 ? digits.length() - 10 : 1;
        StringBuilder out = new StringBuilder("+").append(digits, 0, country);
        String rest = digits.substring(country);
        for (int i = 0; i < rest.length(); i += 3) {
            out.append(' ').append(rest, i, rest.length() - i <= 4 ? rest.length() : i + 3);
            if (rest.length() - i <= 4) break;
        }
        return out.toString();
    }
}
