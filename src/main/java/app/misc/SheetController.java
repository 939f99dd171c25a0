package app.misc;

import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.web.WebViewContainer;

/** Web app shown in a sheet: its web view, the fade over it, and how far the keyboard pushed it. */
public final class SheetController {
    public final BottomSheet sheet;
    public final WebViewContainer webViewContainer;
    public final View fadeView;
    public final KeyboardAnimator keyboardAnimator = new KeyboardAnimator();

    /** Share of the keyboard height the sheet content is lifted by. */
    public final class KeyboardAnimator {
        public float value;

        public void set(float value) {
            this.value = value;
            webViewContainer.setTranslationY(-sheet.containerLayout.getKeyboardHeight() * value);
        }
    }

    public SheetController(BottomSheet sheet, WebViewContainer webViewContainer, View fadeView) {
        this.sheet = sheet;
        this.webViewContainer = webViewContainer;
        this.fadeView = fadeView;
    }

    public final boolean isInputFocused() {
        View focused = sheet.getCurrentFocus();
        return focused != null && focused.onCheckIsTextEditor();
    }
}
