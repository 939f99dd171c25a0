package app.dispatch;

import android.view.View;

import app.media.ChooserPanelView;
import app.ui2.AccountToken;
import app.ui2.EncryptedFile;
import app.ui2.SecretChatFragment;

import org.telegram.ui.Components.RecyclerListView;

/**
 * Tap on a list row. Kind 13: a secret chat message that carries an attachment opens it; kind 4
 * picks the sticker or emoji at that position of the chooser panel; kind 22 hands the tap to the
 * picker that owns the list.
 */
public final class ItemClickListener implements RecyclerListView.OnItemClickListener {
    public final Object target;
    public final int kind;

    public ItemClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (kind == 13) {
            SecretChatFragment fragment = (SecretChatFragment) target;
            if (position < 0 || position >= fragment.messages.size()) {
                return;
            }
            AccountToken message = (AccountToken) fragment.messages.get(position);
            EncryptedFile file = EncryptedFile.parse(message.text);
            if (file != null) {
                fragment.decryptAttachment(message, file, 0);
            }
            return;
        }
        if (kind == 4) {
            ChooserPanelView panel = (ChooserPanelView) target;
            if (position >= 0 && position < panel.adapter.items.size()) {
                panel.owner.pick(panel.adapter.items.get(position));
            }
            return;
        }
        ((RecyclerListView.OnItemClickListener) target).onItemClick(view, position);
    }
}
