package app.misc;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.web.BotWebView;

/** Bot web app sheet: its loading bar, its web view and the layout that tracks the keyboard. */
public final class SheetOwner {
    public final BottomSheet sheet;
    public final ProgressView progress;
    public final BotWebView web;
    public final SizeLayout sizeLayout;
    /** The account the sheet runs for and the bot whose web app it shows. */
    public int account;
    public long botId;
    public boolean keepOpen;

    public SheetOwner(BottomSheet sheet, ProgressView progress, BotWebView web, SizeLayout sizeLayout) {
        this.sheet = sheet;
        this.progress = progress;
        this.web = web;
        this.sizeLayout = sizeLayout;
    }

    /** Closes the sheet; animated or at once. */
    public final void dismiss(boolean animated) {
        if (!animated && sheet.getWindow() != null) {
            sheet.getWindow().setWindowAnimations(0);
        }
        sheet.dismiss();
    }

    /** Layout that knows how much of the window the keyboard covers. */
    public static final class SizeLayout extends FrameLayout {
        private final Rect visible = new Rect();

        public SizeLayout(Context context) {
            super(context);
        }

        public int getKeyboardHeight() {
            getWindowVisibleDisplayFrame(visible);
            return Math.max(0, getRootView().getHeight() - visible.bottom);
        }
    }
}
