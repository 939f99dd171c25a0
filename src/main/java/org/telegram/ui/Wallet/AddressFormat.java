package org.telegram.ui.Wallet;

/** Address text of the chat transfer card. */
public final class AddressFormat {
    /** The address without the spaces of its grouped form. */
    public static String normalize(String address) {
        return address.replace(" ", "");
    }
}
