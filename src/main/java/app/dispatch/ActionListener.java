/*
 * Routes one click to the target object by kind, casting target to the type that kind expects, so
 * target must be of that type. Any kind without its own case, 14 and 15 among them, runs target as
 * a Runnable.
 */
package app.dispatch;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import app.community.CommunityInfoFragment;
import app.community.FolderListView;
import app.community.NameEditText;
import app.community.ScreenPage;
import app.cyrimex.RichTextRowView;
import app.stickers.StickerAdapter;
import app.ui.UserHeaderView;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Cells.FeaturedStickerSetCell;

import ru.koddela.telegram.demo.R;

/**
 * Click of a button, by kind: 14/15 run the banner's open-channel and close actions, 18 saves the
 * edited community, 19 links the chats picked on the sheet's add page, 20 loads the chats that can
 * be added, 24 adds a featured sticker set, 25 toggles the header's edit mode, 29 opens or closes
 * an editor row.
 */
public final class ActionListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 18: {
                CommunityInfoFragment fragment = (CommunityInfoFragment) target;
                AccountManager messages = fragment.getMessagesController();
                NameEditText field = (NameEditText) fragment.inputLayout.editor;
                // The title is trimmed, so a title of only spaces counts as empty: the field shows
                // the error and shakes, and the click ends without saving or closing.
                String title = field.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    field.setError(LocaleController.getString(R.string.CHAT_TITLE_EMPTY, null));
                    AndroidUtilities.shakeView(-6.0F, field, null);
                    break;
                }
                // Only a changed title is sent, and chatTitle is updated so a second save does not
                // send it again.
                if (!title.equals(fragment.chatTitle)) {
                    messages.changeChatTitle(fragment.communityId, title);
                    fragment.chatTitle = title;
                }
                if (fragment.restricted != fragment.initialRestricted) {
                    TLRPC.ChatBannedRights rights = new TLRPC.ChatBannedRights();
                    // manage_linked_peers is the opposite of restricted, so turning restricted on
                    // sends rights with manage_linked_peers false; rights are sent only when
                    // restricted differs from its starting value.
                    rights.manage_linked_peers = !fragment.restricted;
                    messages.setDefaultBannedRights(fragment.communityId, rights);
                    fragment.initialRestricted = fragment.restricted;
                }
                // The screen closes after any save that passed the title check, even when nothing
                // changed.
                fragment.finishFragment();
                break;
            }
            case 19:
                ((ScreenPage) target).screen.linkSelected();
                break;
            case 20:
                ((FolderListView) target).host2.loadResults();
                break;
            case 24: {
                ViewParent parent = view.getParent();
                // Walks up from the button to the enclosing featured set cell; without one the
                // click is ignored.
                while (parent != null && !(parent instanceof FeaturedStickerSetCell)) {
                    parent = parent.getParent();
                }
                if (parent != null) {
                    FeaturedStickerSetCell cell = (FeaturedStickerSetCell) parent;
                    ((StickerAdapter) target).addCoveredSet(cell.getStickerSet(), cell);
                }
                break;
            }
            case 25: {
                UserHeaderView header = (UserHeaderView) target;
                header.expanded = !header.expanded;
                // The button reads close while expanded and edit otherwise, and the padding is
                // recomputed for the new state.
                header.actionButton.setText(LocaleController.getString(header.expanded ? R.string.gas_payment_method_button_close : R.string.gas_payment_method_button_edit, null));
                header.updatePadding();
                break;
            }
            case 29: {
                RichTextRowView row = (RichTextRowView) target;
                row.active = !row.active;
                // The arrow animates to 1 when the row opens and to 0 when it closes; invalidate
                // redraws the row.
                row.arrowDrawable.setAnimationProgress(row.active ? 1f : 0f, true);
                row.invalidate();
                break;
            }
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
