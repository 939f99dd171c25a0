/*
 * A frame holding a 32 dp number label and an EditText set 36 dp from the left edge. Every text
 * change marks the field edited, clears the error colour and looks in knownWords for a prefix
 * match, which is shown as a PopupWindow anchored under the EditText. While the field is attached,
 * a global-layout listener and a scroll-changed listener are registered on its view tree.
 * Detaching unregisters them and dismisses the popup, and updatePopupPosition re-anchors a popup
 * that is showing.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * Field for one word of the secret phrase, numbered. While typing, a popup under it offers the
 * first known word that starts with the text; a tap on it fills the field.
 */
public final class MnemonicWordField extends FrameLayout {
    public final EditText editText;
    public final String[] knownWords;
    public PopupWindow suggestionPopup;
    /**
     * Set by every text change, including text filled in by a suggestion tap. Nothing here resets
     * it.
     */
    public boolean edited;
    private final LayoutListener layoutListener;
    private final ScrollChangeListener scrollChangeListener;

    public MnemonicWordField(Context context, int number, String[] knownWords) {
        super(context);
        this.knownWords = knownWords;
        TextView numberView = new TextView(context);
        // Unit 1 of setTextSize is TypedValue.COMPLEX_UNIT_SP, so the sizes are 15 sp and 16 sp.
        numberView.setText(number + ":");
        numberView.setTextSize(1, 15);
        addView(numberView, new LayoutParams(AndroidUtilities.dp(32), LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setTextSize(1, 16);
        // NO_SUGGESTIONS keeps the keyboard from offering its own words, which leaves the popup as
        // the only source of suggestions.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = AndroidUtilities.dp(36);
        addView(editText, params);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edited = true;
                setError(false);
                showSuggestion(s.toString().trim());
            }
        });
        // Both listeners are created once, in the constructor, because removing them from the view
        // tree needs the same instances that were added.
        layoutListener = new LayoutListener(this, 1);
        scrollChangeListener = new ScrollChangeListener(this, 2);
    }

    public final String getWord() {
        // Trimmed so spaces around the word do not count. The letter case is kept.
        return editText.getText().toString().trim();
    }

    public final void setError(boolean error) {
        // Red for an error, otherwise opaque black. Either way it replaces any theme text colour.
        editText.setTextColor(error ? 0xFFE53935 : 0xFF000000);
    }

    private void showSuggestion(String prefix) {
        String match = null;
        if (prefix.length() > 0 && knownWords != null) {
            for (String word : knownWords) {
                // Only the typed text is lowercased before the prefix test, and the first match in
                // array order wins. A word equal to the text as typed is skipped, so an exactly
                // typed word gets no popup unless a longer word starts with it.
                if (word.startsWith(prefix.toLowerCase()) && !word.equals(prefix)) {
                    match = word;
                    break;
                }
            }
        }
        // Empty text, a missing word list or no match all dismiss an open popup.
        if (match == null) {
            if (suggestionPopup != null) {
                suggestionPopup.dismiss();
                suggestionPopup = null;
            }
            return;
        }
        TextView suggestion = new TextView(getContext());
        suggestion.setText(match);
        suggestion.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(8), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        suggestion.setBackgroundColor(0xFFF1F1F1);
        String word = match;
        suggestion.setOnClickListener(v -> {
            // setText runs afterTextChanged synchronously, and that may open a new popup for a
            // longer word. The dismissal below then closes whichever popup is current, so a tap
            // always leaves none open.
            editText.setText(word);
            editText.setSelection(word.length());
            if (suggestionPopup != null) {
                suggestionPopup.dismiss();
                suggestionPopup = null;
            }
        });
        // The old popup is dismissed before the field is overwritten, so each field keeps at most
        // one popup.
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
        }
        suggestionPopup = new PopupWindow(suggestion, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A popup built while the field is detached is kept but not shown, and updatePopupPosition
        // ignores it because it is not showing.
        if (isAttachedToWindow()) {
            suggestionPopup.showAsDropDown(editText);
        }
    }

    public final void updatePopupPosition() {
        // Passing the EditText as the anchor moves the popup to sit under the EditText's current
        // position.
        if (suggestionPopup != null && suggestionPopup.isShowing()) {
            suggestionPopup.update(editText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().addOnScrollChangedListener(scrollChangeListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal uses the same instances that were added on attach. Dismissing the popup here
        // keeps it from outliving the field's window.
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangeListener);
        if (suggestionPopup != null) {
            suggestionPopup.dismiss();
            suggestionPopup = null;
        }
        super.onDetachedFromWindow();
    }
}
