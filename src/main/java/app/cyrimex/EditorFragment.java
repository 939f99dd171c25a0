/*
 * Hosts the full-screen rich message editor: createView builds the page view, a sideways-scrolling
 * toolbar under it and a link hint above the toolbar, all inside an overlay whose keyboard
 * listener moves them by the keyboard height. The page reports focus, style and content changes
 * back through the EditorCallbacks methods, which mostly refresh the undo and redo buttons or
 * close popups. Keyboard and emoji panel heights feed one layout pass, updateLayout, which sets
 * the bottom margins of toolbar, hint and page together. The page is kept per account as a Base64
 * draft in shared preferences, read back by readDraft and removed once the page is sent. Sending
 * goes through a preview sheet and then a chat picker, and files come either from the attach sheet
 * or from the system picker via onActivityResultFragment.
 */
package app.cyrimex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.MessageSender;
import org.telegram.messenger.SendMessageParams;
import org.telegram.messenger.DialogTopic;
import org.telegram.tgnet.SerializedData;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.TextSelectionHelper;
import org.telegram.ui.Components.AttachSheet;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.RichMessagePreviewSheet;
import org.telegram.ui.Components.TextSpanStyle;
import org.telegram.ui.Components.ay;
import org.telegram.ui.Components.EmojiButtonState;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.TopicsListFragment;

import app.dispatch.RichMessageCallback;

import ru.koddela.telegram.demo.R;

/**
 * The full-screen rich message editor: the page, and under it a sideways-scrolling toolbar (back,
 * redo, undo, insert, emoji, block type, table, formula, attach, cancel, done, menu, bold, italic,
 * monospace). The emoji panel opens in place of the keyboard. Ctrl+S saves a draft. The action
 * bar's eye shows the page as it will look, and from there it is sent to a chat.
 */
public class EditorFragment extends BaseFragment implements EditorCallbacks, RichMessageProvider {
    /** The emoji button: a smile, or the keyboard while the emoji panel is shown. */
    public static final class EmojiButton extends ImageView {
        /**
         * Starts as the smile so a freshly built button matches a hidden panel; setState is the
         * only place that changes it.
         */
        public EmojiButtonState state = EmojiButtonState.SMILE;

        public EmojiButton(Context context) {
            super(context);
            setScaleType(ScaleType.CENTER);
        }

        public void setState(EmojiButtonState state, boolean animated) {
            this.state = state;
            // The keyboard picture is shown while the emoji panel is open, so a tap reads as going
            // back to typing.
            setImageResource(state == EmojiButtonState.KEYBOARD ? R.drawable.field_carret_empty : R.drawable.msg_emoji_recent);
        }
    }

    /** The message card the editor opens from; its L1 child is the send time drawn over it. */
    public static final class PreviewView extends FrameLayout {
        public final View L1;

        public PreviewView(Context context, View card, View time) {
            super(context);
            // Kept in a field so the send time can be reached apart from the card it overlays.
            L1 = time;
            addView(card);
            // Added after the card, so it is drawn on top of it, wrapped to its content in the
            // bottom right corner.
            addView(time, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.RIGHT));
        }
    }

    /** The card background the opening animation grows from; r sets its corner radius. */
    public static final class CardDrawable extends Drawable {
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public float radius;

        public CardDrawable(int color) {
            paint.setColor(color);
        }

        public void r(float radius) {
            // Takes effect on the next draw, since draw reads radius each time.
            this.radius = radius;
        }

        @Override
        public void draw(Canvas canvas) {
            // A new RectF is built from the bounds on every draw, so bounds changes need no extra
            // bookkeeping here.
            canvas.drawRoundRect(new RectF(getBounds()), radius, radius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
            paint.setColorFilter(filter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners leave pixels uncovered and the paint alpha
            // can be lowered.
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Keys and touches for the text selection over several blocks. */
    public final class SelectionEditor {
        /**
         * Set in createView to the page's own selection helper; until then the touch handling here
         * does nothing.
         */
        public TextSelectionHelper selectionController;
        public final TouchHelper touchHelper = new TouchHelper();

        /** Ctrl+Z undo, Ctrl+Y or Ctrl+Shift+Z redo, Ctrl+B bold, Ctrl+I italic. */
        public boolean handleKeyEvent(KeyEvent event) {
            // Only the key press with Ctrl held counts, so the key release and plain typing fall
            // through to the focused field; nothing happens before the page exists.
            if (event.getAction() != KeyEvent.ACTION_DOWN || !event.isCtrlPressed() || pageView == null) return false;
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_Z:
                    // Ctrl+Shift+Z is a second way to redo, next to Ctrl+Y.
                    if (event.isShiftPressed()) pageView.editHistory.redo();
                    else pageView.editHistory.undo();
                    // Returning true consumes the key so the text field does not also insert a
                    // letter.
                    return true;
                case KeyEvent.KEYCODE_Y:
                    pageView.editHistory.redo();
                    return true;
                case KeyEvent.KEYCODE_B:
                    pageView.toggleStyle(TextSpanStyle.FLAG_BOLD);
                    return true;
                case KeyEvent.KEYCODE_I:
                    pageView.toggleStyle(TextSpanStyle.FLAG_ITALIC);
                    return true;
            }
            // Any other Ctrl combination is left for the focused view to handle.
            return false;
        }

        /** A touch outside the selection ends it. */
        public boolean handleTouchEvent(MotionEvent event) {
            // Only a new gesture clears the selection; moves and lifts of the same gesture leave
            // it.
            if (event.getAction() == MotionEvent.ACTION_DOWN && selectionController != null && selectionController.isSelectionActive()) {
                selectionController.clear(true);
            }
            // Always false, so the touch still reaches the page after the selection is cleared.
            return false;
        }
    }

    /** Handles of the selection: they take the gesture while a selection is shown. */
    public final class TouchHelper {
        public boolean dragging;

        public boolean onTouchEvent(MotionEvent event) {
            // On lift or cancel the flag is reset, and the gesture is reported as taken only when
            // a drag was under way, so its end goes with it.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                boolean was = dragging;
                dragging = false;
                return was;
            }
            return dragging;
        }

        /** Whether the gesture starts on the page while a selection is shown. */
        public boolean b(MotionEvent event) {
            TextSelectionHelper helper = selectionEditor.selectionController;
            // A new gesture starts with dragging cleared; later events keep whatever value the
            // flag already has.
            dragging = event.getAction() == MotionEvent.ACTION_DOWN ? false : dragging;
            // True only while a selection is shown and a drag is under way, and false whenever no
            // helper is set.
            return helper != null && helper.isSelectionActive() && dragging;
        }
    }

    /**
     * Both names point to the same page view, set together in createView.
     */
    public InstantPageActivity pageView, pageEditor;
    public HighlightOverlayView overlay;
    public FrameLayout rootContainer, innerContainer, contentView, contentFrame, bottomContainer;
    public View bottomPanel, bottomView, anchorView;
    public EmojiButton emojiButton;
    public ay emojiView;
    public BottomSheetBuilder optionsMenu;
    public AlertDialog progressView;
    public ImageView undoButton, redoButton;
    public TextView linkHint;
    public final SelectionEditor selectionEditor = new SelectionEditor();
    public final Rect tmpRect = new Rect();
    public final RectF startRect = new RectF();
    public final float[] startPosition = new float[2], endPosition = new float[2];
    public PreviewView previewView;
    public CardDrawable backgroundDrawable;
    public float transitionProgress = 1f;
    public boolean transitionRunning;
    /**
     * emojiPanelVisible decides what back and a keyboard opening do; bottomViewVisible and
     * bottomViewOpen follow onEmojiPanelToggled and are cleared with the panel.
     */
    public boolean emojiPanelVisible, emojiPanelOpen, bottomViewVisible, bottomViewOpen;
    /**
     * keyboardHeight comes from the overlay's keyboard listener; emojiPanelOffset is the panel
     * height the layout makes room for, and the larger of the two is used.
     */
    public int emojiPanelOffset, bottomInset, keyboardHeight, emojiPadding, panelHeight;
    public int maxWidth = AndroidUtilities.dp(600);
    public RichEditText lastFocusedEditText;
    /**
     * The caret of lastFocusedEditText when it took focus, so insertions still go there after
     * focus moves to the toolbar or a panel.
     */
    public int lastSelectionEnd;
    public TL_iv.RichMessage initialMessage;
    public FilePickerDelegate filePicker;

    public EditorFragment(TL_iv.RichMessage message) {
        initialMessage = message;
    }

    @Override
    public View createView(Context context) {
        // The title and the single menu item, id 1 for the eye, are set up before any content, and
        // only that id opens the preview.
        actionBar.setTitle("Новая статья");
        actionBar.createMenu().addItem(1, R.drawable.msg_viewintopic);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == 1) showPreview();
            }
        });
        overlay = new HighlightOverlayView(this, context);
        rootContainer = new FrameLayout(context);
        contentFrame = rootContainer;
        innerContainer = new FrameLayout(context);
        contentView = innerContainer;
        overlay.addView(rootContainer, new FrameLayout.LayoutParams(-1, -1));
        rootContainer.addView(innerContainer, new FrameLayout.LayoutParams(-1, -1));
        // One view serves as both pageView and pageEditor, so the two names always agree.
        pageView = pageEditor = new InstantPageActivity(context, currentAccount, getResourceProvider(), this);
        // Without a message the page keeps whatever it starts with; a draft has to be passed in as
        // the message to be shown.
        if (initialMessage != null) pageView.setMessage(initialMessage);
        // Links the key and touch handling above to the page's selection, so selection touches can
        // work once the view exists.
        selectionEditor.selectionController = pageView.textSelectionHelper;
        innerContainer.addView(pageView, new FrameLayout.LayoutParams(-1, -1, Gravity.TOP));
        ((FrameLayout.LayoutParams) pageView.getLayoutParams()).bottomMargin = AndroidUtilities.dp(48);
        bottomContainer = new FrameLayout(context);
        bottomPanel = bottomContainer;
        bottomContainer.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        FadingScrollView scroll = new FadingScrollView(this, context);
        scroll.setHorizontalScrollBarEnabled(false);
        LinearLayout buttons = new LinearLayout(context);
        // Fifteen icons, one per toolbar button in order; the 0 at index 4 is a placeholder
        // because that slot is the emoji button, which picks its own image.
        int[] icons = {R.drawable.ic_ab_back, R.drawable.attach_arrow_right, R.drawable.msg_arrowright, R.drawable.msg_add, 0, R.drawable.iv_list,
                R.drawable.menu_sort_number, R.drawable.menu_sort_value, R.drawable.msg_input_attach2, R.drawable.msg_cancel, R.drawable.ic_ab_done,
                R.drawable.ic_ab_other, R.drawable.msg_edit, R.drawable.msg_text_check, R.drawable.msg_copy};
        for (int i = 0; i < icons.length; i++) {
            // The emoji button is built here and also kept in a field, so hideEmojiPanel can
            // switch its picture back.
            ImageView button = i == 4 ? (emojiButton = new EmojiButton(context)) : new ImageView(context);
            if (i == 4) emojiButton.setState(EmojiButtonState.SMILE, false);
            else button.setImageResource(icons[i]);
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setColorFilter(getThemedColor(Theme.key_windowBackgroundWhiteGrayIcon));
            button.setBackground(Theme.createRoundSelector(0, getThemedColor(Theme.key_listSelector), AndroidUtilities.dp(20), AndroidUtilities.dp(20)));
            // Button ids are the position plus one, so the buttons are numbered 1 to 15 for
            // ToolbarClickListener, back being 1 and the emoji button 5.
            button.setOnClickListener(new ToolbarClickListener(this, i + 1));
            buttons.addView(button, new LinearLayout.LayoutParams(AndroidUtilities.dp(44), AndroidUtilities.dp(48)));
            // Positions 1 and 2 become redoButton and undoButton, whose alpha updateButtons sets;
            // position 10 becomes anchorView.
            if (i == 1) redoButton = button;
            if (i == 2) undoButton = button;
            if (i == 10) anchorView = button;
        }
        scroll.addView(buttons);
        // Wrap-content width centred in the bar, so on a wide screen the buttons gather in the
        // middle and on a narrow one they scroll.
        bottomContainer.addView(scroll, new FrameLayout.LayoutParams(-2, -1, Gravity.CENTER_HORIZONTAL));
        innerContainer.addView(bottomContainer, new FrameLayout.LayoutParams(-1, AndroidUtilities.dp(48), Gravity.BOTTOM));
        linkHint = createLinkHint(context, getResourceProvider());
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Puts the hint just above the 48dp toolbar; updateLayout later adds the keyboard height
        // to this margin.
        hintParams.bottomMargin = AndroidUtilities.dp(48);
        innerContainer.addView(linkHint, hintParams);
        overlay.keyboardListener = height -> {
            keyboardHeight = height;
            // A keyboard coming up closes the emoji panel, so the two never take the bottom of the
            // screen at once.
            if (height > 0 && emojiPanelVisible) hideEmojiPanel(false);
            updateLayout();
        };
        fragmentView = overlay;
        // Sets the first undo and redo alpha before the view is shown.
        updateButtons();
        return overlay;
    }

    // ---- EditorCallbacks ----

    @Override
    public void onEditTextStateChanged(RichEditText editText, boolean focused) {
        if (focused) {
            lastFocusedEditText = editText;
            // getSelectionEnd can be -1 when there is no selection, so it is clamped to 0 here.
            lastSelectionEnd = Math.max(0, editText.getSelectionEnd());
        }
        // Called for focus loss too, so the buttons stay current either way.
        updateButtons();
    }

    @Override
    public void onStyleIndexChanged(int index) {
        updateButtons();
    }

    @Override
    public void onDismissed() {
        dismissPopups();
    }

    @Override
    public BottomSheetBuilder createSelectionMenu(View anchor) {
        // Each call builds a new menu anchored to the given view; callers decide whether to keep
        // it.
        return BottomSheetBuilder.make(this, anchor);
    }

    @Override
    public void onEditorHidden() {
        hideEmojiPanel(false);
    }

    @Override
    public void showSpanMenu(DialogTarget target, View anchor) {
        // The button menu for a DialogTarget, anchored at the view that was tapped.
        DeferredActions.showButtonMenu(createSelectionMenu(anchor), getParentActivity(), getResourceProvider(), target);
    }

    @Override
    public void performSpanAction(ButtonSpanCommand command, View anchor) {
        DeferredActions.showSpanMenu(createSelectionMenu(anchor), command);
    }

    @Override
    public boolean handleDrag(float velocityY) {
        // Always false, so the page keeps every vertical drag to itself.
        return false;
    }

    /** A block holding only a link that a widget shows: the hint over the toolbar embeds it. */
    @Override
    public void onLinkSelected(BlockEditor owner, String link) {
        // Uses the shared link hint built in createView, so at most one embed offer is shown at a
        // time.
        offerEmbed(linkHint, owner, link);
    }

    /** The "Встроить ссылку" hint, hidden until a link is typed. */
    public static TextView createLinkHint(Context context, ThemeResourcesProvider resourcesProvider) {
        TextView hint = new TextView(context);
        hint.setText("Встроить ссылку");
        hint.setTextColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        hint.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider));
        hint.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(16), AndroidUtilities.dp(10));
        // Hidden from the start; offerEmbed makes it visible only when the link matches a session.
        hint.setVisibility(View.GONE);
        return hint;
    }

    /** Shows the hint for a link a widget shows; a tap turns the owner's block into its embed. */
    public static void offerEmbed(TextView hint, BlockEditor owner, String link) {
        // Finds the sessions for the link; only the first one is used when the hint is tapped.
        ArrayList<EngineSession> sessions = EngineSession.find(link);
        // The hint shows exactly when there is something to embed, and a non-matching link hides a
        // hint left from an earlier link.
        hint.setVisibility(sessions.isEmpty() ? View.GONE : View.VISIBLE);
        // The listener is cleared when nothing matched, so a hidden hint keeps no stale action.
        hint.setOnClickListener(sessions.isEmpty() ? null : v -> {
            // The hint hides itself before the block changes, so it cannot be tapped twice for one
            // link.
            hint.setVisibility(View.GONE);
            owner.onSessionSelected(sessions.get(0));
        });
    }

    /** 1 the insert menu, 3 media, 6 a file. */
    @Override
    public void onMenuItemSelected(int id) {
        // Ids 3 and 6 both open the same attach sheet; any other id is ignored.
        if (id == 1) showInsertMenu(this);
        else if (id == 3 || id == 6) openPanel(90, id);
    }

    @Override
    public void onContentChanged() {
        updateButtons();
    }

    @Override
    public void clearSelection() {
        dismissPopups();
    }

    @Override
    public void refreshLayout() {
        updateButtons();
    }

    @Override
    public void onRowSelected(PageItem row) {
        pageView.focusItem(row);
    }

    @Override
    public void onEditingFinished() {
        saveDraft();
    }

    // ---- toolbar ----

    public void updateButtons() {
        if (pageView == null) return;
        // Undo is dimmed to 0.4 only when the stack is empty and no edit is waiting to be
        // committed, since a pending edit can still be undone.
        if (undoButton != null) undoButton.setAlpha(pageView.editHistory.undoStack.isEmpty() && !pageView.editHistory.commitPending ? 0.4f : 1f);
        // Redo needs nothing else: it is dimmed whenever its stack is empty.
        if (redoButton != null) redoButton.setAlpha(pageView.editHistory.redoStack.isEmpty() ? 0.4f : 1f);
    }

    public void dismissPopups() {
        // The field is cleared after dismissal, so a second call does nothing to a menu already
        // closed.
        if (optionsMenu != null) {
            optionsMenu.dismiss();
            optionsMenu = null;
        }
        // The page closes its own menus as well, without animation.
        if (pageView != null) pageView.closeMenus(false);
    }

    public void handleDefaultAction() {
        dismissPopups();
    }

    /** Blocks to insert after the current one. */
    public static void showInsertMenu(EditorFragment f) {
        // Popups are closed first, so this menu is never stacked on an older one.
        f.dismissPopups();
        InstantPageActivity page = f.pageView;
        BottomSheetBuilder b = BottomSheetBuilder.make(f, f.bottomContainer);
        // A table of two rows and two columns.
        b.add(R.drawable.menu_sort_number, org.telegram.messenger.LocaleController.getString(2131753987, null), () -> page.insertBlock(BlockEditor.createTable(2, 2)), false);
        b.add(R.drawable.iv_details, org.telegram.messenger.LocaleController.getString(0, "EditorInsertDetails"), () -> {
            TL_iv.pageBlockDetails details = new TL_iv.pageBlockDetails();
            // The details block starts open with an empty title, so its body can be typed into
            // right away.
            details.title = new TL_iv.textEmpty();
            details.open = true;
            page.insertBlock(details);
        }, false);
        b.add(R.drawable.msg_add, org.telegram.messenger.LocaleController.getString(0, "EditorInsertDivider"), () -> page.insertBlock(new TL_iv.pageBlockDivider()), false);
        b.add(R.drawable.msg_add, org.telegram.messenger.LocaleController.getString(0, "EditorInsertFormula"), () -> page.insertBlock(new TL_iv.pageBlockMath()), false);
        b.add(R.drawable.msg_add, org.telegram.messenger.LocaleController.getString(0, "EditorInsertButtons"), () -> page.insertBlock(new TL_iv.pageBlockButtonRow()), false);
        b.add(R.drawable.msg_input_attach2, org.telegram.messenger.LocaleController.getString(0, "EditorInsertFile"), () -> f.openPanel(90, 6), false);
        b.add(R.drawable.msg_mini_customize, org.telegram.messenger.LocaleController.getString(2131754060, null), () -> new RichTextSheet(f.currentAccount, f.getParentActivity(), m -> {
            // The composed blocks go after the current block, as a paste does.
            PageItem current = page.getCurrentItem();
            // With no focused block the composed blocks go after the last one.
            int at = current != null ? page.items.indexOf(current) : page.items.size() - 1;
            // The end offset is the text length of that block, so the insertion begins at the end
            // of its text; for a block holding "Hello" both offsets are 5.
            int end = BlockEditor.toSpannable(page.items.get(at).block).length();
            page.insertBlocks(at, at, end, end, page.convertBlocks(((TL_iv.RichMessage) m).blocks));
        }, f.getResourceProvider()).show(), false);
        b.show();
        // Kept so dismissPopups can close it when another popup opens.
        f.optionsMenu = b;
    }

    /** The page as it will look, in the preview sheet, whose send picks a chat; an empty page shows nothing. */
    public void showPreview() {
        // The message is built before the loop and used only once a block with content is found.
        TL_iv.RichMessage message = pageView.buildMessage();
        for (PageItem item : pageView.items) {
            // The first block that is not empty is enough to show the sheet; a page of empty
            // blocks opens nothing.
            if (!InstantPageActivity.isEmptyBlock(item)) {
                RichMessagePreviewSheet sheet = new RichMessagePreviewSheet(getParentActivity(), getResourceProvider());
                sheet.s1(message);
                sheet.q2 = new RichMessageCallback(this, 29);
                showDialog(sheet);
                return;
            }
        }
    }

    @Override
    public TL_iv.RichMessage buildMessage() {
        return pageView.buildMessage();
    }

    /** The page goes to the chat picked in the chat list, and that chat opens in place of the list. */
    @Override
    public void send(TL_iv.RichMessage message) {
        Bundle args = new Bundle();
        // The chat list opens in pick mode.
        args.putBoolean("onlySelect", true);
        DialogsActivity picker = new DialogsActivity(args);
        picker.Q2 = new DialogSelectionDelegate() {
            @Override
            public boolean shouldIntercept(DialogsActivity fragment) {
                return false;
            }

            @Override
            public boolean handleSelection(DialogsActivity fragment, ArrayList dialogs, CharSequence text, boolean param, boolean notify,
                                           int scheduleDate, int mode, TopicsListFragment topicsFragment) {
                // Only the first picked chat gets the page, even if more were picked.
                long dialogId = ((DialogTopic) dialogs.get(0)).a;
                // The text is empty because the page travels as richMessage on the same
                // parameters.
                SendMessageParams params = SendMessageParams.of("", dialogId, null, null, null, false, null, null, null, notify, scheduleDate, 0, null, false);
                params.richMessage = message;
                MessageSender.getInstance(currentAccount).sendMessage(params);
                // The sent page is no draft any more: the next new page starts empty.
                ApplicationLoader.applicationContext.getSharedPreferences("rich_drafts", Activity.MODE_PRIVATE).edit().remove("draft" + currentAccount).apply();
                // The second argument removes the picker, so back from the chat does not return to
                // the chat list.
                fragment.presentFragment(ChatFragment.forDialog(dialogId), true);
                // True tells the picker the pick was handled here.
                return true;
            }
        };
        presentFragment(picker);
    }

    /** The attach sheet for files. */
    public void openPanel(int type, int flags) {
        dismissPopups();
        // The type and flags passed in are not read here; each call builds the same sheet with a
        // new delegate.
        AttachSheet sheet = new AttachSheet(getParentActivity(), getResourceProvider());
        // The delegate is also kept in filePicker, because files from the system picker are later
        // handed to it.
        sheet.delegate = filePicker = new FilePickerDelegate(this, sheet);
        showDialog(sheet);
    }

    // ---- emoji panel ----

    public int getEmojiPanelHeight() {
        // A keyboard taller than 100dp sets the height, so the panel matches the keyboard it
        // replaces; with no keyboard yet, keyboardHeight 0, the panel is 260dp.
        return keyboardHeight > AndroidUtilities.dp(100) ? keyboardHeight : AndroidUtilities.dp(260);
    }

    public void hideEmojiPanel(boolean animated) {
        emojiPanelVisible = false;
        bottomViewVisible = bottomViewOpen = false;
        // A zero offset lets updateLayout drop the toolbar back to the bottom, or to the keyboard
        // if one is up.
        emojiPanelOffset = 0;
        if (emojiView != null) emojiView.setVisibility(View.GONE);
        if (emojiButton != null) emojiButton.setState(EmojiButtonState.SMILE, animated);
        // The layout is redone at once, so the page does not keep a gap where the panel was.
        updateLayout();
    }

    public void closeBottomView(boolean animated) {
        hideEmojiPanel(animated);
    }

    public void onEmojiPanelToggled(boolean open) {
        bottomView = emojiView;
        // Tracks the panel as the bottom view; emojiPadding follows the current offset only while
        // the panel is open.
        bottomViewVisible = bottomViewOpen = open;
        emojiPadding = open ? emojiPanelOffset : 0;
        updateLayout();
    }

    /** The page and toolbar move up by the keyboard or the emoji panel. */
    public void updateLayout() {
        // Does nothing before createView, which creates the toolbar holder.
        if (bottomContainer == null) return;
        // The larger of keyboard and panel wins; with a keyboard of 800px and the panel closed,
        // the toolbar margin is 800px and the page and hint margins are 800px plus 48dp.
        int bottom = Math.max(keyboardHeight, emojiPanelOffset);
        ((FrameLayout.LayoutParams) bottomContainer.getLayoutParams()).bottomMargin = bottom;
        ((FrameLayout.LayoutParams) linkHint.getLayoutParams()).bottomMargin = bottom + AndroidUtilities.dp(48);
        ((FrameLayout.LayoutParams) pageView.getLayoutParams()).bottomMargin = bottom + AndroidUtilities.dp(48);
        // Both views are asked to lay out again, since changing the margins alone does not redraw
        // them.
        bottomContainer.requestLayout();
        pageView.requestLayout();
    }

    public static RichEditText getTargetEditText(EditorFragment f) {
        // The remembered field is used only while it is still attached; a field whose block was
        // removed falls back to the page's active field.
        if (f.lastFocusedEditText != null && f.lastFocusedEditText.isAttachedToWindow()) return f.lastFocusedEditText;
        return f.pageEditor != null ? f.pageEditor.getActiveEditText() : null;
    }

    public static int getInsertPosition(EditorFragment f, RichEditText target) {
        // The remembered caret applies only to the remembered field; another field gives its live
        // selection end.
        int position = target == f.lastFocusedEditText ? f.lastSelectionEnd : target.getSelectionEnd();
        // Clamped to the text length, since the text may have shrunk; a remembered 12 in a field
        // of 5 characters gives 5.
        return Math.max(0, Math.min(position, target.length()));
    }

    // ---- content ----

    /** The formula of a math block, or a new math block when math is null. */
    public void applyMath(TL_iv.pageBlockMath math, String source) {
        // A null block means a new formula, inserted as a new block after the current one, so the
        // edit path below is skipped.
        if (math == null) {
            TL_iv.pageBlockMath block = new TL_iv.pageBlockMath();
            block.source = source;
            pageView.insertBlock(block);
            return;
        }
        // The history is committed before and after the change, with the adapter redraw in
        // between, as DialogTarget does for buttons; the new source then shows and the buttons
        // refresh.
        pageView.editHistory.commitNow();
        math.source = source;
        pageView.adapter.update(false);
        pageView.editHistory.forceCommit();
        onContentChanged();
    }

    /** Keeps the page as a draft of this account; true when it was written. */
    public boolean saveDraft() {
        if (pageView == null) return false;
        try {
            TL_iv.RichMessage message = pageView.buildMessage();
            // The buffer is sized by the object's own size and freed once the bytes are taken.
            SerializedData data = new SerializedData(message.getObjectSize());
            message.serializeToStream(data);
            // NO_WRAP keeps the Base64 on one line, and readDraft decodes with the same flag.
            String value = Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP);
            data.cleanup();
            SharedPreferences prefs = ApplicationLoader.applicationContext.getSharedPreferences("rich_drafts", Activity.MODE_PRIVATE);
            // One key per account, and commit writes at once so the returned value says whether it
            // was saved; send removes this same key.
            return prefs.edit().putString("draft" + currentAccount, value).commit();
        } catch (Exception e) {
            // Any failure while building, serializing or writing is logged and reported as false.
            FileLog.error(e);
            return false;
        }
    }

    /** The page saveDraft kept for the account, or an empty one. */
    public static TL_iv.RichMessage readDraft(int account) {
        String value = ApplicationLoader.applicationContext.getSharedPreferences("rich_drafts", Activity.MODE_PRIVATE).getString("draft" + account, null);
        if (value != null) {
            try {
                SerializedData data = new SerializedData(Base64.decode(value, Base64.NO_WRAP));
                // The first int32 read is the type constructor, which deserializing needs before
                // the fields.
                return TLObject.TLdeserialize(TL_iv.RichMessage.class, data, data.readInt32(true), true);
            } catch (Exception e) {
                FileLog.error(e);
            }
        }
        // A missing draft, or one that fails to decode, both give an empty message.
        return new TL_iv.RichMessage();
    }

    /** A file chosen with the system picker (request 21) is copied into the cache and handed to the sheet that asked for it. */
    @Override
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        // Anything but a successful request 21 that carries a URI is ignored.
        if (requestCode != 21 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        try (InputStream in = ApplicationLoader.applicationContext.getContentResolver().openInputStream(uri)) {
            // openInputStream may give null, and then nothing is copied.
            if (in == null) return;
            // Only the last part of the path segment is kept, so a segment holding slashes cannot
            // lead outside the new folder; with no segment the name is "file".
            String name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "file";
            // Each pick gets its own folder, so the copy keeps the file's name.
            File dir = new File(ApplicationLoader.applicationContext.getCacheDir(), "picked" + System.currentTimeMillis());
            // Files of the same name from different picks land in different folders because the
            // folder name carries the current time.
            dir.mkdirs();
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the loop stops there; the output
                // stream is closed before the path is handed on.
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            ArrayList<String> files = new ArrayList<>();
            files.add(file.getAbsolutePath());
            // The copy goes to the delegate of the last attach sheet, as a list of one path.
            filePicker.onFilesSelected(files, null, null, new ArrayList<>(), true, 0, 0, false, 0);
        } catch (Exception e) {
            // Any read or write failure is logged and no file is handed on.
            FileLog.error(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open emoji panel takes the first back press for itself.
        if (emojiPanelVisible) {
            hideEmojiPanel(true);
            // False means the press is used here and the editor stays.
            return false;
        }
        // True lets the editor close only when there is no page yet or the page did not use the
        // press.
        return pageView == null || !pageView.handleBackPress();
    }
}
