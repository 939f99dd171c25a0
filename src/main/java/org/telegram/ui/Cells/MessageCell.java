/*
 * A TransactionRow that draws a message's wallet transfer as a card. setMessageObject stores the
 * message and binds its transfer action, direction and contact name into walletCard, then asks for
 * layout. onMeasure sizes the row from the card's comment, and onDraw places the card and paints
 * it.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.CardAvatarView;
import org.telegram.ui.Wallet.CardController;
import org.telegram.ui.Wallet.WalletCardView2;

/**
 * A message with a wallet transfer, drawn as its card (walletCard); card, with the diamond overlay,
 * is where a transfer flying to this message lands.
 */
public class MessageCell extends TransactionRow {
    public final CardController card;
    public final WalletCardView2 walletCard;

    public MessageCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        setWillNotDraw(false);
        card = new CardController(this);
        walletCard = new WalletCardView2(this, resourcesProvider);
        // A single CardAvatarView is given to both card and walletCard, so both refer to the same
        // 42 dp child, and changes to it call walletCard.updateOverlay.
        card.overlay = walletCard.overlay = new CardAvatarView(this, context, walletCard::updateOverlay);
        addView(card.overlay, new LayoutParams(AndroidUtilities.dp(42), AndroidUtilities.dp(42)));
    }

    /** Shows the transfer of the message, sent (a debit) or received; state 1 while it is pending. */
    public void setMessageObject(MessageObject message, String contactName, int state) {
        messageObject = message;
        // Precondition: the message's action must be a TL_messageActionGramTransfer, otherwise
        // this cast throws ClassCastException.
        walletCard.bind(message.isOutOwner(), (TLRPC.TL_messageActionGramTransfer) message.messageOwner.action, contactName, state, true, false);
        requestLayout();
    }

    private int cardLeft() {
        // Outgoing messages put the card 8 dp from the right edge and all others 8 dp from the
        // left; with no message set, the card goes left. For example, width 1080 and card width
        // 600 gives left = 1080 − 600 − 8 dp.
        return messageObject != null && messageObject.isOutOwner() ? getMeasuredWidth() - WalletCardView2.getCardWidth() - AndroidUtilities.dp(8) : AndroidUtilities.dp(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A laid-out comment adds its height plus an 8 dp gap to the fixed 148 dp; without a
        // comment layout the row stays at 148 dp.
        int comment = walletCard.commentText == null ? 0 : walletCard.commentText.getHeight() + AndroidUtilities.dp(8);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AndroidUtilities.dp(148) + comment);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The offset is computed again on each draw because cardLeft depends on the current
        // measured width and the message's side.
        walletCard.setOffset(cardLeft(), AndroidUtilities.dp(4));
        canvas.save();
        canvas.translate(walletCard.offsetX, walletCard.offsetY);
        walletCard.drawCard(canvas);
        canvas.restore();
    }
}
