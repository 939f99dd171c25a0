/*
 * Connects an emoji panel to EditorFragment. It tracks whether the panel is open, saves the
 * focused edit text and caret when the panel opens, and inserts plain or custom emoji at the
 * insert position given by getInsertPosition. Backspace from the panel becomes a key event on the
 * target field. Sticker, GIF, search and scheduling callbacks do nothing or return fixed defaults,
 * and the two settings clicks open a StickersActivity.
 */
package app.cyrimex;

import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.SendAnimation;
import org.telegram.messenger.TextFormatter;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.EmojiCacheType;
import org.telegram.ui.Components.EmojiPanelDelegate;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.PanelItem;
import org.telegram.ui.StickersActivity;

public final class EmojiPanelListener implements EmojiPanelDelegate {

    public final EditorFragment fragment;

    public EmojiPanelListener(EditorFragment editorFragment) {
        this.fragment = editorFragment;
    }

    @Override
    public final boolean isInScheduleMode() {
        // No schedule mode, dialog, thread, expansion or self-user context applies here, so these
        // getters return constant false or zero.
        return false;
    }

    @Override
    public final long getDialogId() {
        return 0;
    }

    @Override
    public final boolean canSchedule() {
        return false;
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final void onShowStickerSet(TLRPC.StickerSet stickerSet, TLRPC.InputStickerSet inputStickerSet, boolean z) {
    }

    @Override
    public final void onItemsMoved(Object obj, Object obj2) {
    }

    @Override
    public final int getThreadId() {
        return 0;
    }

    @Override
    public final boolean isUserSelf() {
        return false;
    }

    @Override
    public final void onStickerSetAdd(TLRPC.StickerSetCovered stickerSetCovered) {
    }

    @Override
    public final void onPanelStateChanged(int i) {
        EditorFragment editorFragment = this.fragment;
        // Any non-zero state counts as open. Focus and caret are saved at that point so that later
        // insertions land where the user was typing.
        if (i != 0) {
            RichEditText focused = editorFragment.pageEditor.getActiveEditText();
            if (focused != null) {
                editorFragment.lastFocusedEditText = focused;
                // Math.max turns a selection end of -1 (no selection) into 0.
                editorFragment.lastSelectionEnd = Math.max(0, focused.getSelectionEnd());
            }
        }
        editorFragment.emojiPanelOpen = i != 0;
        editorFragment.onEmojiPanelToggled(editorFragment.emojiPanelOpen);
    }

    @Override
    public final boolean canSendStickers() {
        return false;
    }

    @Override
    public final boolean onBackspace() {
        RichEditText target = EditorFragment.getTargetEditText(this.fragment);
        // It returns false when there is no target or the target is empty, which tells the caller
        // nothing was deleted.
        if (target == null || target.length() == 0) {
            return false;
        }
        // 67 is KeyEvent.KEYCODE_DEL and 0 is ACTION_DOWN; a single down event is dispatched, so
        // one delete goes through the field's normal key handling.
        target.dispatchKeyEvent(new KeyEvent(0, 67));
        return true;
    }

    @Override
    public final void onEmojiSelected(String str) {
        EditorFragment editorFragment = this.fragment;
        RichEditText target = EditorFragment.getTargetEditText(editorFragment);
        if (target != null) {
            int position = EditorFragment.getInsertPosition(editorFragment, target);
            try {
                // replaceEmoji turns the string into emoji spans sized to the target's font
                // metrics, so they line up with the surrounding text.
                CharSequence m = org.telegram.messenger.Emoji.replaceEmoji(str, target.getPaint().getFontMetricsInt(), false, (int[]) null, 0);
                target.setText(target.getText().insert(position, m));
                // The caret moves past the inserted text. For example, position 4 with a
                // 2-character result gives 6.
                int length = position + m.length();
                target.setSelection(length, length);
                // The saved caret is updated only when it belongs to this field, so the next emoji
                // goes in after this one.
                if (target == editorFragment.lastFocusedEditText) {
                    editorFragment.lastSelectionEnd = length;
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onStickerSelected(View view, TLRPC.Document document, String str, Object obj, SendAnimation sendAnimation, boolean z, int i) {
    }

    @Override
    public final void onClearRecentEmoji() {
    }

    @Override
    public final void onItemPreview(PanelItem panelItem) {
    }

    @Override
    public final float getProgressToSearch() {
        return 0.0f;
    }

    @Override
    public final void onSearchOpened() {
    }

    @Override
    public final void onStickerSetRemove(TLRPC.StickerSetCovered stickerSetCovered) {
    }

    @Override
    public final void onTabSelected(int i) {
    }

    @Override
    public final void onEmojiSettingsClick(ArrayList arrayList) {
        // The selected items are passed on to the settings screen together with the mode value 5.
        StickersActivity stickersActivity = new StickersActivity(5, arrayList);
        final EditorFragment editorFragment = this.fragment;
        editorFragment.presentFragment(stickersActivity);
    }

    @Override
    public final void onStickersGroupClick() {
    }

    @Override
    public final void onGifSelected(View view, Object obj, String str, Object obj2, boolean z, int i, int i2) {
    }

    @Override
    public final void onStickersSettingsClick() {
        StickersActivity stickersActivity = new StickersActivity(0, null);
        final EditorFragment editorFragment = this.fragment;
        editorFragment.presentFragment(stickersActivity);
    }

    @Override
    public final void onCustomEmojiSelected(long j, TLRPC.Document document, String str, boolean z) {
        EditorFragment editorFragment = this.fragment;
        RichEditText target = EditorFragment.getTargetEditText(editorFragment);
        if (target != null) {
            int position = EditorFragment.getInsertPosition(editorFragment, target);
            try {
                // A null string is replaced by a fixed placeholder character, because the span
                // needs at least one character to cover.
                if (str == null) {
                    str = "\uD83D\uDE00";
                }
                SpannableString spannableString = new SpannableString(str);
                // A document, when given, builds the span directly; otherwise the span is built
                // from the id j.
                AnimatedEmojiSpan emojiSpan = document != null ? new AnimatedEmojiSpan(document, target.getPaint().getFontMetricsInt()) : new AnimatedEmojiSpan(j, target.getPaint().getFontMetricsInt());
                emojiSpan.cacheType = EmojiCacheType.getCacheType();
                // The span covers the whole inserted string, so the string is drawn as the
                // animated emoji.
                spannableString.setSpan(emojiSpan, 0, spannableString.length(), 33);
                target.setText(target.getText().insert(position, spannableString));
                int length = position + spannableString.length();
                target.setSelection(length, length);
                if (target == editorFragment.lastFocusedEditText) {
                    editorFragment.lastSelectionEnd = length;
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onRecentRemoved(long j) {
    }

    @Override
    public final boolean isEmojiPanelOpen() {
        return this.fragment.emojiPanelOpen;
    }
}
