package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.CardController;

/** A message with a wallet transfer (transaction), drawn as a card (card). */
public class MessageCell extends BaseMessageCell {
    public final CardController card;
    public TL_wallet.walletTransaction transaction;

    public MessageCell(Context context) {
        super(context);
        setWillNotDraw(false);
        card = new CardController(this);
    }
}
