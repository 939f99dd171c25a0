package app.gifts.ui;

import org.telegram.tgnet.TLRPC;

/** The kinds of gifts a user does not accept. */
public class DisallowedGiftsHolder {
    public TLRPC.DisallowedGiftsSettings disallowedGifts;
}
