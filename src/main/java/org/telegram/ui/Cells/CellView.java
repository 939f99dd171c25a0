/*
 * Screens answer a message cell by overriding only the hooks they need. The defaults follow one
 * pattern. Void hooks are empty, except updateCell. The can- questions, isAvailable and the three
 * methods that take a Runnable return true, and every other boolean method returns false. Methods
 * returning objects give null, and the int getters give 0. Several names come as overloads with
 * different parameters, and no default calls another, so each signature has to be overridden on
 * its own.
 */
package org.telegram.ui.Cells;

import android.graphics.RectF;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

import org.telegram.messenger.MediaItem;
import org.telegram.messenger.MessageTag;
import org.telegram.messenger.ReplyInfo;
import org.telegram.messenger.ThemeInfo;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.DrawerState;
import org.telegram.ui.ThemeDelegate;

/**
 * What a message cell tells its screen: taps on its parts, state changes, and questions it asks
 * before acting. Every method has a neutral default, so a screen implements only what it handles.
 */
public interface CellView {
    /**
     * Void callbacks like this one are empty, so a screen that doesn't override them ignores the
     * event.
     */
    default void onCellPressed(CellHolder cell) { }
    default void onCellLongPressed(CellHolder cell) { }
    /**
     * Returns true for any action code and never looks at the code.
     */
    default boolean canPerformAction(CellHolder cell, int action) { return true; }
    default void onCellVisibilityChanged(CellHolder cell, boolean visible, boolean animated) { }
    default void onReplyPressed(CellHolder cell, ReplyInfo reply) { }
    default void onAvatarPressed(CellHolder cell) { }
    default void onCellResized(CellHolder cell, int width, int height) { }
    default void onCellAttached(CellHolder cell) { }
    default void onObjectPressed(CellHolder cell, TLObject object, boolean longPress) { }
    default void onCellTouched(CellHolder cell, float x, float y) { }
    default void onCellSelectionChanged(CellHolder cell, boolean selected) { }
    /**
     * The default returns true but never runs the runnable. A screen that wants the work done must
     * run or post it in an override.
     */
    default boolean runWhenReady(CellHolder cell, Runnable runnable) { return true; }
    default void onDocumentPressed(CellHolder cell, TLRPC.Document document, RectF rect) { }
    default void onCellDetached(CellHolder cell) { }
    /**
     * Like every can- question here, this returns true unless a screen overrides it.
     */
    default boolean canOpenChannel(CellHolder cell, TLRPC.Chat chat) { return true; }
    default void onKeyboardButtonLongPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) { }
    default void onCellInvalidated(CellHolder cell) { }
    default void onCellStateChanged(CellHolder cell, boolean active, boolean animated) { }
    /**
     * The default does nothing with the option code it is passed.
     */
    default void onCellOptionSelected(CellHolder cell, int option) { }
    default void onCellRecycled(CellHolder cell) { }
    default void onCellLayoutChanged(CellHolder cell) { }
    /**
     * Returns false by default. onTodoToggled and toggleTodoItem take the same parameters and
     * default the same way, but they are separate methods, so overriding one leaves the others
     * returning false.
     */
    default boolean onTodoItemToggled(CellHolder cell, TLRPC.TodoItem item, boolean checked) { return false; }
    /**
     * Returns true by default, so a screen that doesn't override it allows the context menu for
     * every cell.
     */
    default boolean canShowContextMenu(CellHolder cell) { return true; }
    default void onCellHighlighted(CellHolder cell) { }
    default void openLink(CellHolder cell, TLRPC.WebPage page, String url, boolean longPress) { }
    default void onInlineButtonPressed(CellHolder cell, TL_keyboard.KeyboardInlineButton button) { }
    default void onChatPressed(CellHolder cell, TLRPC.Chat chat, int postId, float x, float y, boolean asForward) { }
    /**
     * Returns null, meaning no span; getCellStyle and getHighlightStyle return null the same way.
     */
    default CharacterStyle getHighlightedSpan(CellHolder cell) { return null; }
    default void onCellUpdated(CellHolder cell) { }
    /**
     * Returns true for any MessageObject, null included, since the default never reads it.
     */
    default boolean canForwardTo(CellHolder cell, MessageObject chat) { return true; }
    default void onSpanPressed(CellHolder cell, CharacterStyle style, boolean longPress) { }
    /**
     * Returns false by default, as does onCellExpandRequested.
     */
    default boolean tryExpand(CellHolder cell, boolean animated) { return false; }
    default void onCellScrolled(CellHolder cell) { }
    default void onExtendedMediaPressed(CellHolder cell, TLRPC.MessageExtendedMedia media) { }
    default void onCellFocused(CellHolder cell) { }
    default void onStickerPressed(CellHolder cell, TLRPC.User user, TLRPC.Document document, String emoji) { }
    default boolean canVote(CellHolder cell, TLRPC.PollAnswer answer) { return true; }
    default void onMediaItemPressed(CellHolder cell, MediaItem item) { }
    default boolean canReply(CellHolder cell) { return true; }
    default boolean canOpenProfile(CellHolder cell, TLRPC.User user) { return true; }
    /**
     * Returns null unless overridden; getCellLabel behaves the same.
     */
    default String getCellTag(CellHolder cell) { return null; }
    default void onCellLinkTouched(CellHolder cell, int index, float x, float y, boolean longPress) { }
    default void onGroupPressed(CellHolder cell, ArrayList items, int first, int second, int third) { }
    default boolean canEditTodoItem(CellHolder cell, TLRPC.TodoItem item) { return true; }
    default void onCellDragged(CellHolder cell, float x, float y) { }
    /**
     * Returns 0 by default, as do getCellPosition and getTextOffset.
     */
    default int getCellInset(CellHolder cell) { return 0; }
    default void onKeyboardButtonPressed(CellHolder cell, TL_keyboard.KeyboardButtonProto button) { }
    default void onCellExpanded(CellHolder cell) { }
    default void onPollAnswerPressed(CellHolder cell, TLRPC.PollAnswer answer, TLRPC.MessageMedia media, int index) { }
    default void onCellCollapsed(CellHolder cell) { }
    default void onCellShown(CellHolder cell) { }
    default void onTimestampPressed(CellHolder cell, long timestamp) { }
    default void onCellHidden(CellHolder cell) { }
    default void onCellButtonPressed(CellHolder cell, int button) { }
    default boolean canOpenPageBlock(CellHolder cell, TL_iv.PageBlock block) { return true; }
    default void onCellBound(CellHolder cell) { }
    default void onCellUnbound(CellHolder cell) { }
    default void onCellOpened(CellHolder cell) { }
    default void onCellMoved(CellHolder cell, float x, float y) { }
    default void onCellReleased(CellHolder cell, float x, float y) { }
    default void onUserPressed(CellHolder cell, TLRPC.User user, float x, float y) { }
    default void onReactionPressed(CellHolder cell, TLRPC.ReactionCount reaction, boolean longPress, float x, float y) { }
    default void onCellTapped(CellHolder cell, float x, float y, boolean longPress) { }
    default void onCellClosed(CellHolder cell) { }
    /**
     * Returns true for any position.
     */
    default boolean canSelectCell(CellHolder cell, int position) { return true; }
    /**
     * This overload adds an animate flag. It does not call the two-argument version, and neither
     * default does anything.
     */
    default void onCellSelectionChanged(CellHolder cell, boolean selected, boolean animate) { }
    default void onCellMessageChanged(CellHolder cell, ReplyInfo message) { }
    default void onCellSizeChanged(CellHolder cell, int width, int height) { }
    default void onCellClicked(CellHolder cell) { }
    default void onCellObjectChanged(CellHolder cell, TLObject obj, boolean animate) { }
    default void onCellTranslated(CellHolder cell, float x, float y) { }
    default void onCellFocusChanged(CellHolder cell, boolean focused) { }
    /**
     * Behaves like runWhenReady: it returns true and leaves the runnable unrun.
     */
    default boolean offerRunnable(CellHolder cell, Runnable runnable) { return true; }
    default void onDocumentRect(CellHolder cell, TLRPC.Document doc, RectF rect) { }
    default boolean canOpenChat(CellHolder cell, TLRPC.Chat chat) { return true; }
    default void onCellIndexChanged(CellHolder cell, int newIndex) { }
    default void onCellFocusLost(CellHolder cell) { }
    default void onCellFocusGained(CellHolder cell) { }
    default boolean onTodoToggled(CellHolder cell, TLRPC.TodoItem todo, boolean checked) { return false; }
    default boolean canCellSwipe(CellHolder cell) { return true; }
    default void onCellSwiped(CellHolder cell) { }
    default void onLinkCopied(CellHolder cell, TLRPC.WebPage page, String url, boolean isAuto) { }
    default void onChatClicked(CellHolder cell, TLRPC.Chat chat, int type, float x, float y, boolean isDm) { }
    default CharacterStyle getCellStyle(CellHolder cell) { return null; }
    default boolean canPreviewChat(CellHolder cell, MessageObject chatRef) { return true; }
    default void onCellStyleApplied(CellHolder cell, CharacterStyle style, boolean applied) { }
    default boolean onCellExpandRequested(CellHolder cell, boolean expand) { return false; }
    default void onCellMeasured(CellHolder cell) { }
    default void onMediaAttached(CellHolder cell, TLRPC.MessageExtendedMedia media) { }
    default void onUserDocumentSent(CellHolder cell, TLRPC.User user, TLRPC.Document doc, String caption) { }
    default boolean onPollAnswerTapped(CellHolder cell, TLRPC.PollAnswer answer) { return false; }
    default void onCellInfoChanged(CellHolder cell, ThemeInfo info) { }
    default boolean canCellDrag(CellHolder cell) { return true; }
    default boolean onUserTapped(CellHolder cell, TLRPC.User user) { return false; }
    default void onUserPositioned(CellHolder cell, TLRPC.User user, float fromX, float fromY) { }
    default void onReactionPositioned(CellHolder cell, TLRPC.ReactionCount reaction, boolean groupAll, float fromX, float fromY) { }
    default boolean onPageBlockTapped(CellHolder cell, TL_iv.PageBlock block) { return false; }
    default void onCellSelected(CellHolder cell) { }
    default void onCellDismissed(CellHolder cell) { }
    default void onCellHovered(CellHolder cell) { }
    default int getCellPosition(CellHolder cell) { return 0; }
    /**
     * This overload has no coordinates and is separate from onCellReleased(cell, x, y).
     */
    default void onCellReleased(CellHolder cell) { }
    default void onPollMediaChanged(CellHolder cell, TLRPC.PollAnswer answer, TLRPC.MessageMedia media, int type) { }
    default void onCellTimeChanged(CellHolder cell, long duration) { }
    /**
     * The default ignores the progress value and checks no range.
     */
    default void onCellProgress(CellHolder cell, int progress) { }
    default String getCellLabel(CellHolder cell) { return null; }
    /**
     * This overload of onCellTapped adds an int type; the two defaults are separate no-ops.
     */
    default void onCellTapped(CellHolder cell, int type, float x, float y, boolean longPress) { }
    default void onCellItemsChanged(CellHolder cell, ArrayList items, int index, int start, int count) { }
    default void onCellFling(CellHolder cell, float velocityX, float velocityY) { }
    default boolean canToggleTodo(CellHolder cell, TLRPC.TodoItem todo) { return true; }
    /**
     * This overload carries scroll deltas and is separate from onCellScrolled(cell).
     */
    default void onCellScrolled(CellHolder cell, float dx, float dy) { }
    default void onCellZoom(CellHolder cell, float scale, float focusX, boolean animated) { }
    default void onCellDrawn(CellHolder cell) { }
    /**
     * Returns false for every state number n.
     */
    default boolean isInState(CellHolder cellHolder, int n) { return false; }
    default void onCheckChanged(CellHolder cellHolder, boolean b, boolean b2) { }
    default void onTagPressed(CellHolder cellHolder, MessageTag messageTag) { }
    default void onButtonPressedAt(CellHolder cellHolder, int n, int n2) { }
    default void onNamePressed(CellHolder cellHolder) { }
    default void onImagePressed(CellHolder cellHolder, float n, float n2) { }
    default void onVoiceToggled(CellHolder cellHolder, boolean b) { }
    /**
     * Also returns true without running the runnable.
     */
    default boolean handleLongPress(CellHolder cellHolder, Runnable runnable) { return true; }
    /**
     * This one-argument overload is separate from onReplyPressed with a ReplyInfo.
     */
    default void onReplyPressed(CellHolder cellHolder) { }
    default boolean openChat(CellHolder cellHolder, TLRPC.Chat chat) { return false; }
    default void onForwardPressed(CellHolder cellHolder) { }
    default void onPlaybackToggled(CellHolder cellHolder, boolean b, boolean b2) { }
    default void onPollOptionPressed(CellHolder cellHolder, int n) { }
    default void onShareButtonPressed(CellHolder cellHolder) { }
    default void onBotButtonPressed(CellHolder cellHolder) { }
    default boolean toggleTodoItem(CellHolder cellHolder, TLRPC.TodoItem todoItem, boolean b) { return false; }
    /**
     * This is separate from the two-argument canPerformAction. Overriding one leaves the other
     * still answering true.
     */
    default boolean canPerformAction(CellHolder cellHolder) { return true; }
    default void onCommentsPressed(CellHolder cellHolder) { }
    default void onWebPageLinkPressed(CellHolder cellHolder, TLRPC.WebPage webPage, String s, boolean b) { }
    default void onChatAvatarPressed(CellHolder cellHolder, TLRPC.Chat chat, int n, float n2, float n3, boolean b) { }
    default CharacterStyle getHighlightStyle(CellHolder cellHolder) { return null; }
    default void onReactionsPressed(CellHolder cellHolder) { }
    default boolean canReplyTo(CellHolder cellHolder, MessageObject chatRef) { return true; }
    /**
     * Returns false whatever the flag.
     */
    default boolean shouldDrawReplies(CellHolder cellHolder, boolean b) { return false; }
    default void onTranslatePressed(CellHolder cellHolder) { }
    default void onMoreButtonPressed(CellHolder cellHolder) { }
    default void onGiftPressed(CellHolder cellHolder, TLRPC.User user, TLRPC.Document document, String s) { }
    /**
     * Returns false, so a screen that doesn't override it reports no custom menu.
     */
    default boolean hasCustomMenu(CellHolder cellHolder) { return false; }
    /**
     * This boolean overload returns false; the four-argument onUserPressed is void and independent
     * of it.
     */
    default boolean onUserPressed(CellHolder cellHolder, TLRPC.User user) { return false; }
    /**
     * This five-argument overload of onCellClicked is separate from the one-argument form.
     */
    default void onCellClicked(CellHolder cellHolder, int n, float n2, float n3, boolean b) { }
    default void onPhotosPressed(CellHolder cellHolder, ArrayList list, int n, int n2, int n3) { }
    default void onCaptionLongPressed(CellHolder cellHolder, float n, float n2) { }
    default int getTextOffset(CellHolder cellHolder) { return 0; }
    default void onCaptionPressed(CellHolder cellHolder) { }
    default void onTimePressed(CellHolder cellHolder) { }
    default void onViaBotPressed(CellHolder cellHolder) { }
    default void onUserIdPressed(CellHolder cellHolder, long n) { }
    default void onEffectPressed(CellHolder cellHolder) { }
    default boolean onPageBlockPressed(CellHolder cellHolder, TL_iv.PageBlock pageBlock) { return false; }
    default void onSponsoredPressed(CellHolder cellHolder) { }
    default void onFactCheckPressed(CellHolder cellHolder) { }
    default void onTopicPressed(CellHolder cellHolder) { }
    default void onAudioSeek(CellHolder cellHolder, float n, float n2) { }
    default void onMapPressed(CellHolder cellHolder, float n, float n2) { }
    default void onUserAvatarPressed(CellHolder cellHolder, TLRPC.User user, float n, float n2) { }
    default void onLocationPressed(CellHolder cellHolder, float n, float n2, boolean b) { }
    /**
     * This getter and the next four return null unless a screen supplies the object, so callers
     * get null from a bare implementation.
     */
    default MessageLayoutInfo getLayoutInfo() { return null; }
    default MessageScroller getMessageScroller() { return null; }
    default CellState getCellState() { return null; }
    default ThemeDelegate getThemeDelegate() { return null; }
    default DrawerState getDrawerState() { return null; }
    /**
     * This is a screen-level hook whose default does nothing; it is not View.invalidate on the
     * cell.
     */
    default void invalidate() { }
    default void onReadMore(CellHolder cell) { }
    /**
     * Returns false for every part number.
     */
    default boolean isLoading(CellHolder cell, int part) { return false; }
    /**
     * The default ignores layout and animated and only invalidates the cell, which redraws it
     * without requesting a new layout pass.
     */
    default void updateCell(CellHolder cell, boolean layout, boolean animated) { cell.invalidate(); }
    /**
     * onCollapsed and onDismissed take no cell, unlike onCellCollapsed and onCellDismissed, and
     * both do nothing by default.
     */
    default void onCollapsed() { }
    default void onDismissed() { }
    /**
     * Returns null by default, as does getOverlayDrawState.
     */
    default render.DrawState getDrawState() { return null; }
    default render.DrawState getOverlayDrawState() { return null; }
    default theme.Palette getPalette() { return null; }
    /**
     * These two defaults differ: isActive answers false and isAvailable answers true.
     */
    default boolean isActive() { return false; }
    default boolean isAvailable() { return true; }
    /**
     * Unlike most methods here, this one and the next three take no cell, and all four do nothing
     * by default.
     */
    default void onValuesChanged(String first, String second) { }
    default void onPageSelected(int page) { }
    default void onItemsAdded(ArrayList items) { }
    default void onUrlOpened(String url) { }
}
