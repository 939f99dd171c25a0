package phone;

/**
 * The digits of a phone number (and a leading '+' when kept).
 */
public final class PhoneNumbers {
    public static String clean(String phone, boolean keepPlus) {
        if (phone == null) return null;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (c >= '0' && c <= '9' || keepPlus && c == '+' && out.length() == 0) out.append(c);
        }
        return out.toString();
    }
}
