/*
 * Implements the page editor's text field on top of EditTextBoldCursor. Changes reach
 * onTextChanged, which calls the delegate unless a silent setter has raised ignoreTextChanges;
 * focus, selection, paste and edge keys go to the InputListener. The constructor installs an
 * EditorTextWatcher, an EditorInputFilter and paste-only action mode callbacks. Touches over an
 * inline button are claimed here, so a short tap restyles it through the span listener and a held
 * press runs the long-press task.
 */
package app.cyrimex;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.Spanned;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.SelectionOverlay;

import cyrimex.EditDoneListener;

/**
 * A text field of the page editor. Its InputListener hears every edit, Enter (a stripped newline),
 * paste and focus; its delegate commits the text into the page after each change. While locked
 * (a selection across blocks or cells is active) typed text is handed to the listener instead.
 * A tap on an inline button cycles its style, a long press opens it for editing.
 */
public class RichEditText extends EditTextBoldCursor {
    public InputListener inputListener;
    public EditDoneListener delegate;
    public SpanTapListener spanListener;
    public InlineButtonSpan pressedSpan;
    public SelectionOverlay selectionOverlay;
    /**
     * currentText follows the field's text after every change, silent ones included.
     */
    public CharSequence currentText = "";
    public boolean ignoreTextChanges, textChanged, needsRelayout, longPressed;
    public boolean redirectInput, redirectSuspended;
    public boolean formatOnChange = true;
    public final int[] formatState = new int[1];
    public boolean multiline, keepLineBreaks, rawTextMode;
    public boolean centerEmptyHint, accentHint;
    /**
     * -1 while no deletion pause is active; otherwise the input type saved before suggestions were
     * turned off.
     */
    public int pendingInputType = -1;
    public long lastDeleteTime;
    public int textColorKey = Theme.key_primaryText;
    /**
     * The same task instance is posted and removed, so removeCallbacks can cancel a pending long
     * press.
     */
    private final LongPressTask2 longPressTask = new LongPressTask2(this, 0);

    public RichEditText(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        setBackground(null);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        addTextChangedListener(new EditorTextWatcher(this));
        setFilters(new android.text.InputFilter[]{new EditorInputFilter(this)});
        setCustomSelectionActionModeCallback(new PasteOnlyActionModeCallback(this));
        setCustomInsertionActionModeCallback(new PasteOnlyActionModeCallback(this));
        setLongClickable(true);
        updateColors();
    }

    public void setListener(InputListener listener) {
        inputListener = listener;
    }

    public void setDelegate(EditDoneListener delegate) {
        this.delegate = delegate;
    }

    /** Without newlines the field stays one paragraph: Enter is reported to the listener. */
    public void setAllowNewlines(boolean allow) {
        multiline = allow;
    }

    public void setCenterEmptyHint(boolean center) {
        centerEmptyHint = center;
        refreshState();
    }

    public void setAccentHint(boolean accent) {
        accentHint = accent;
        updateColors();
    }

    public void setTextColorKey(int key) {
        textColorKey = key;
        updateColors();
    }

    /** A locked field does not take typed text itself; the page does. */
    public void setLocked(boolean locked) {
        redirectInput = locked;
        setCursorVisible(!locked);
    }

    public void setTextSilently(CharSequence text) {
        ignoreTextChanges = true;
        // ignoreTextChanges is true only for the duration of setText, so onTextChanged updates
        // currentText but skips the delegate, and onSelectionChanged skips the listener.
        setText(text);
        ignoreTextChanges = false;
        currentText = getText();
    }

    /** Takes focus without showing the keyboard, as when focus moves between cells. */
    public void prepareFocus() {
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    public void requestEditFocus() {
        prepareFocus();
        AndroidUtilities.showKeyboard(this);
    }

    /** Binds the inline buttons of the text to this field, so they draw and take taps here. */
    public void refreshSpans() {
        Editable text = getText();
        if (text != null) {
            for (InlineButtonSpan span : text.getSpans(0, text.length(), InlineButtonSpan.class)) {
                span.attach(UserConfigStore.selectedAccount, this, resourcesProvider);
            }
        }
        needsRelayout = true;
        requestLayout();
        invalidate();
    }

    /** Lays the current text out again, keeping the caret. */
    public void refreshText() {
        // The caret is saved before setText, which resets it, and restored clamped to the new
        // length; a negative start or end, meaning no selection, is not restored.
        int start = getSelectionStart(), end = getSelectionEnd();
        Editable text = getText();
        ignoreTextChanges = true;
        setText(text);
        ignoreTextChanges = false;
        if (start >= 0 && end >= 0) setSelection(Math.min(start, length()), Math.min(end, length()));
    }

    public void refreshLayout() {
        needsRelayout = false;
        requestLayout();
        invalidate();
    }

    public void refreshSelection() {
        int start = getSelectionStart(), end = getSelectionEnd();
        if (start >= 0 && end >= 0) setSelection(start, end);
        if (selectionOverlay != null) selectionOverlay.update();
    }

    /** The empty hint is centred only while the field is empty and asked to. */
    public void refreshState() {
        // Only the horizontal bits are replaced and the vertical gravity is kept; an empty field
        // with centerEmptyHint is centred, and once it holds text a later call returns it to
        // START.
        int gravity = getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK;
        setGravity(gravity | (centerEmptyHint && length() == 0 ? Gravity.CENTER_HORIZONTAL : Gravity.START));
    }

    public void updateColors() {
        int color = Theme.getColor(textColorKey, resourcesProvider);
        setTextColor(color);
        setHintTextColor(accentHint ? Theme.getColor(Theme.key_accent, resourcesProvider) : Theme.multAlpha(0.4f, color));
        setLinkTextColor(Theme.getColor(Theme.key_linkText, resourcesProvider));
        setCursorColor(Theme.getColor(Theme.key_accent, resourcesProvider));
        setHighlightColor(Theme.multAlpha(0.3f, Theme.getColor(Theme.key_accent, resourcesProvider)));
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        currentText = text;
        // Only a shrinking edit in a focused field starts the pause, and only when none is
        // pending, so a run of deletions keeps the first saved input type instead of saving the
        // suppressed one.
        if (lengthBefore > lengthAfter && pendingInputType < 0 && isFocused()) {
            // Suggestions are held back right after a deletion; EditorTask puts them back.
            pendingInputType = getInputType();
            setInputType(pendingInputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            postDelayed(new EditorTask(this, 0), 500);
        }
        // The delegate commits after every non-silent change, including the deletion case above.
        if (!ignoreTextChanges && delegate != null) delegate.handleAction();
    }

    @Override
    public void onEditorAction(int actionCode) {
        // Done dismisses the keyboard only when a delegate exists and canDismiss agrees; otherwise
        // the action takes the normal path.
        if (actionCode == EditorInfo.IME_ACTION_DONE && delegate != null && delegate.canDismiss()) {
            clearFocus();
            AndroidUtilities.hideKeyboard(this);
            return;
        }
        super.onEditorAction(actionCode);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && inputListener != null) inputListener.onEditorFocus(this);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (inputListener != null && !ignoreTextChanges) inputListener.onSelectionChanged(this, selStart, selEnd);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && inputListener != null) {
            // Either kind of paste is swallowed when the listener refuses editing; a rich paste
            // may also be taken over by onEditorKey, while a plain-text paste that is allowed goes
            // to the default handling.
            if (!inputListener.canEdit(this)) return true;
            if (id == android.R.id.paste && inputListener.onEditorKey(this)) return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    protected void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        post(new EditorTask(this, 1));
    }

    /** Backspace at the very start, or an arrow past the first or last line, goes to the page. */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Only a collapsed caret is checked; with a selection every key goes to the default
        // handling.
        if (inputListener != null && getSelectionStart() == getSelectionEnd()) {
            Layout layout = getLayout();
            int at = getSelectionStart();
            boolean first = layout == null || layout.getLineForOffset(at) == 0, last = layout == null || layout.getLineForOffset(at) == layout.getLineCount() - 1;
            // Backspace at offset 0 or Up on the first line asks the listener with true, Down on
            // the last line with false, and the key is consumed only when the listener returns
            // true. With no layout yet, the caret counts as being on both the first and the last
            // line.
            if ((keyCode == android.view.KeyEvent.KEYCODE_DEL && at == 0 || keyCode == android.view.KeyEvent.KEYCODE_DPAD_UP && first)
                    && inputListener.onEnabledChanged(true)) return true;
            if (keyCode == android.view.KeyEvent.KEYCODE_DPAD_DOWN && last && inputListener.onEnabledChanged(false)) return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event.getX(), event.getY());
            longPressed = false;
            if (pressedSpan != null) {
                // A press on a button is consumed at once, so the default touch handling (caret
                // and selection) does not run; the long press is scheduled at the system timeout.
                postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                return true;
            }
        } else if (pressedSpan != null) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(longPressTask);
                InlineButtonSpan span = pressedSpan;
                pressedSpan = null;
                // A tap counts only on ACTION_UP, with no long press fired, a span listener set
                // and the finger still over the same span; ACTION_CANCEL just clears the press.
                if (action == MotionEvent.ACTION_UP && !longPressed && spanListener != null && span == spanAt(event.getX(), event.getY())) {
                    spanListener.applySpanStyle(this, span, false);
                }
                longPressed = false;
            } else if (action == MotionEvent.ACTION_MOVE && spanAt(event.getX(), event.getY()) != pressedSpan) {
                removeCallbacks(longPressTask);
                pressedSpan = null;
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private InlineButtonSpan spanAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) return null;
        int lx = (int) (x - getTotalPaddingLeft() + getScrollX()), ly = (int) (y - getTotalPaddingTop() + getScrollY());
        if (ly < 0 || ly > layout.getHeight()) return null;
        int line = layout.getLineForVertical(ly);
        // Points beside the line's drawn text are rejected, so a tap past the end of a short line
        // does not hit a button at its end.
        if (lx < layout.getLineLeft(line) || lx > layout.getLineRight(line)) return null;
        int off = layout.getOffsetForHorizontal(line, lx);
        // Spans within one character on either side of the offset are checked, since the offset
        // can fall on either edge of the character under the finger.
        InlineButtonSpan[] spans = getText().getSpans(Math.max(0, off - 1), Math.min(length(), off + 1), InlineButtonSpan.class);
        for (InlineButtonSpan s : spans) {
            int start = getText().getSpanStart(s), end = getText().getSpanEnd(s);
            // A span that reaches the line end is measured to the line's right edge, so a wrapped
            // button is hit across the rest of its first line; min and max cover right-to-left
            // text.
            float left = layout.getPrimaryHorizontal(start), right = end >= layout.getLineEnd(line) ? layout.getLineRight(line) : layout.getPrimaryHorizontal(end);
            if (lx >= Math.min(left, right) && lx <= Math.max(left, right)) return s;
        }
        return null;
    }
}
