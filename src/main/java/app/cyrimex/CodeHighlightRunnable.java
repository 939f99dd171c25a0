/*
 * Runnable whose mode chooses the job: mode 0 calls the BlockEditor's applyPendingUpdate, and any
 * other mode syntax-highlights a preformatted block. The highlight path stops early unless the
 * editor's item is a pageBlockPreformatted with a language and its text differs from
 * highlightedCode. Otherwise it increments highlightGeneration and wraps that generation, the item
 * and the code in a ChatActionCallback. The code then goes to SpanCache.processor, or, when there
 * is no style or no code, is posted unstyled straight to the UI thread.
 */
package app.cyrimex;

import android.text.SpannableString;
import android.text.TextUtils;

import app.community.ChatActionCallback;

import org.telegram.tgnet.tl.TL_iv;

public final class CodeHighlightRunnable implements Runnable {
    public final BlockEditor view;
    public final int mode;

    public CodeHighlightRunnable(BlockEditor v, int mode) {
        this.mode = mode;
        view = v;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0 -> view.applyPendingUpdate();
            default -> {
                // Cleared before any early return, on every run with a non-zero mode.
                view.pendingHighlight = null;
                PageItem item = view.item;
                if (item == null
                        || !(item.block
                        instanceof TL_iv.pageBlockPreformatted)) {
                    return;
                }
                TL_iv.pageBlockPreformatted pre =
                        (TL_iv.pageBlockPreformatted) item.block;
                if (TextUtils.isEmpty(pre.language)) return;
                String code = view.textField.getText().toString();
                // Text equal to the last highlighted code needs no new pass.
                if (code.equals(view.highlightedCode)) return;
                final String lang = pre.language;
                // The generation lets stale highlight results be ignored.
                final int gen = ++view.highlightGeneration;
                // The item is captured next to the generation so the callback receives both
                // together.
                final PageItem target = view.item;
                ChatActionCallback callback =
                        new ChatActionCallback(view, gen, target, code, 1);
                app.spans.MarkdownRenderer proc =
                        app.spans.SpanCache.processor;
                SpannableString ss =
                        new SpannableString(code);
                String style =
                        app.spans.MarkdownRenderer.normalizeLanguage(lang);
                // An empty normalized language or empty code skips the highlighter; the unstyled
                // SpannableString is delivered on the UI thread through DispatchRunnable.
                if (style.isEmpty()
                        || ss.length() == 0) {
                    org.telegram.messenger.AndroidUtilities
                            .runOnUIThread(
                                    new app
                                            .ui2.DispatchRunnable(
                                            26, callback, ss));
                    return;
                }
                // Otherwise the highlighter gets the plain string and style, and
                // CallbackDispatcher carries both the SpannableString and the callback.
                app.spans.SpanCache.processor.highlight(
                        ss.toString(), style,
                        new app.ui2.CallbackDispatcher(
                                11, ss, callback));
            }
        }
    }
}
