/*
 * Runs one action of a SecretChatFragment on the UI thread, chosen by the kind fixed at
 * construction: file picking, the auto-delete picker, clearing the chat, the contact-card form,
 * unlinking a contact, flag updates, a message redraw, read marking and a repeating poll. Most
 * branches only read or set fields on the fragment or open an AlertDialog through its showDialog.
 * Kind 10 schedules itself: while the fragment is resumed it posts pollTask again after 900 ms
 * and, when idle, starts a store request whose result returns through a BranchConsumer of kind 1.
 */
package app.ui2;

import androidx.annotation.NonNull;

import app.dispatch.ConfirmCallback;
import app.dispatch.FingerprintConfirmListener;
import app.forms.ContactCardForm;
import app.misc.DismissCallback;
import app.ui.FormShowListener;

import android.app.Activity;
import android.text.BidiFormatter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;

public final class ProfileActionTask implements Runnable {
    public final int kind;
    public final @NonNull SecretChatFragment owner;

    public ProfileActionTask(@NonNull SecretChatFragment owner, int kind) {
        this.kind  = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        SecretChatFragment outer = this.owner;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 differ only in the boolean passed to pickFile.
                outer.pickFile(true);
                break;

            case 1:
                outer.pickFile(false);
                break;

            case 2: {
                // Auto-delete picker; the current choice gets a check mark.
                Activity a = outer.getParentActivity();
                if (a != null) {
                    // The labels are cloned so the check mark lands on a copy and the shared
                    // DURATION_LABELS array stays unmarked for the next opening.
                    String[] opts = SecretChatFragment.DURATION_LABELS.clone();
                    // The store is cast to ContactSessionManager here and in kind 10, so a
                    // chatStore of any other type throws ClassCastException.
                    final long currentMs = ((ContactSessionManager) outer.chatStore).getRetentionMillis(outer.chatInfo.id);
                    for (int i = 0; i < opts.length; i++) {
                        // Index i of DURATION_LABELS pairs with index i of DURATION_OPTIONS_MS, so
                        // both arrays must keep the same length and order; if no option equals the
                        // stored retention, no label is marked.
                        if (SecretChatFragment.DURATION_OPTIONS_MS[i] == currentMs) {
                            opts[i] = opts[i] + "   ✓";
                        }
                    }
                    AlertDialog.Builder b2 = new AlertDialog.Builder(a);
                    AlertDialog dialog = b2.dialog;
                    dialog.title = "Автоудаление у вас";
                    b2.f(opts, new SelectionClickListener(outer, currentMs, a)::onClick);
                    b2.h("Отмена", null);
                    outer.showDialog(dialog);
                }
                break;
            }

            case 3:
                // Kinds 3 and 4 open the same clear-chat dialog, differing only in its boolean
                // argument.
                outer.showClearChatDialog(false);
                break;

            case 4:
                outer.showClearChatDialog(true);
                break;

            case 5: {
                Activity a = outer.getParentActivity();
                // The form opens only when the key exchange is ready, no other form is pending and
                // an activity exists; otherwise this kind does nothing.
                if (outer.isKeyExchangeReady() && outer.pendingDialog == null && a != null) {
                    String name = outer.chatInfo.title;
                    // Contact card form: recipient line, hint, three fields and an error line.
                    FragmentActionListener listener = new FragmentActionListener(outer);
                    ContactCardForm form = new ContactCardForm();
                    form.onSubmit = listener;
                    LinearLayout layout = new LinearLayout(a);
                    form.layout = layout;
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(AndroidUtilities.dp(24.0F), 0, AndroidUtilities.dp(24.0F),
                            AndroidUtilities.dp(8.0F));
                    layout.setFocusableInTouchMode(true);
                    TextView recipient = form.createTextView(15, Theme.j5);
                    recipient.setText("Получатель — " + BidiFormatter.getInstance().unicodeWrap(name));
                    recipient.setMaxLines(3);
                    recipient.setEllipsize(TextUtils.TruncateAt.END);
                    layout.addView(recipient);
                    TextView hint = form.createTextView(14, Theme.q5);
                    hint.setText("Отметьте поля, которыми хотите поделиться.");
                    LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    hintParams.topMargin = AndroidUtilities.dp(6.0F);
                    hintParams.bottomMargin = AndroidUtilities.dp(8.0F);
                    layout.addView(hint, hintParams);
                    form.fields = new FormField[]{
                            new FormField(form, "name", "Имя", "Как к вам обращаться", 8193,
                                    "Введите имя длиной до 80 символов."),
                            new FormField(form, "email", "Электронная почта", "Адрес почты", 33,
                                    "Проверьте адрес почты. Пример — name@example.com."),
                            new FormField(form, "phone", "Телефон", "Номер телефона", 3,
                                    "Проверьте номер телефона. В нём должно быть хотя бы 5 цифр и не более 32 символов.")};
                    // The error line starts hidden, and its polite live region makes accessibility
                    // services announce text set on it later without interrupting.
                    View error = form.createTextView(14, Theme.p7);
                    form.errorView = error;
                    error.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
                    error.setVisibility(View.GONE);
                    LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    errorParams.topMargin = AndroidUtilities.dp(10.0F);
                    layout.addView(error, errorParams);
                    AlertDialog.Builder b2 = new AlertDialog.Builder(a);
                    AlertDialog dlg = b2.dialog;
                    dlg.title = "Моя карточка контакта";
                    b2.o(layout);
                    // Both buttons act on the same form through FormButtonListener, told apart by
                    // index 0 and 1.
                    b2.h(LocaleController.getString(2131752589, null), new FormButtonListener(form, 0));
                    b2.k(LocaleController.getString(2131745640, null), new FormButtonListener(form, 1));
                    form.dialog = dlg;
                    dlg.u0 = false;
                    dlg.setOnShowListener(new FormShowListener(form, 2));
                    // The layout was made focusable in touch mode above, so it takes the focus
                    // itself instead of one of the fields.
                    layout.requestFocus();

                    // pendingDialog is set before showing so the guard above blocks a second form;
                    // if showDialog returns null the field is reset, so the guard does not block
                    // later attempts.
                    outer.pendingDialog = form;
                    if (outer.showDialog((AlertDialog) form.dialog, new DismissCallback(3, outer, form)) == null) {
                        outer.pendingDialog = null;
                    }
                }
                break;
            }

            case 6: {
                Activity a = outer.getParentActivity();
                // The unlink confirmation opens only when needsVerification is true and an
                // activity exists; the unlink button runs FragmentActionListener, while the cancel
                // button has no listener.
                if (outer.needsVerification() && a != null) {
                    AlertDialog.Builder b2 = new AlertDialog.Builder(a);
                    AlertDialog dlg = b2.dialog;
                    dlg.title = "Снять связь с контактом?";
                    dlg.message = "Вы и «" + outer.chatInfo.title + "» сможете читать сохранённые сообщения до истечения их срока. Для новых сообщений потребуется снова добавить друг друга по коду.";
                    b2.k("Снять связь", new FragmentActionListener(outer));
                    b2.h(LocaleController.getString(2131752589, null), null);
                    dlg.setOnShowListener(new DialogShowListener(dlg, 2));
                    outer.showDialog(dlg);
                }
                break;
            }

            case 7:
                outer.isLoading = false;
                break;

            case 8:
                outer.isTyping = true;
                break;

            case 9:
                // Redraws from the fragment's chatState and messages fields as they are when this
                // runs, not when it was posted.
                outer.updateMessages(outer.chatState, outer.messages);
                break;

            case 10:
                // Poll only while the fragment is resumed.
                if (!outer.isResumed) {
                    // Breaking here also skips the re-post below, so the poll loop stops once the
                    // fragment is not resumed until pollTask is posted again.
                    break;
                }

                // Skip while a request is still in flight.
                if (!outer.isAttachmentPending && outer.isConnected && outer.canSend()) {
                    // The flag is set before the request starts, so ticks that come while the
                    // request is running skip straight to re-posting; the kind-1 BranchConsumer
                    // carries the resulting JSONArray to ArrayResultTask.
                    outer.isAttachmentPending = true;
                    BranchConsumer consumer = new BranchConsumer(outer, 1);
                    ContactSessionManager store = (ContactSessionManager) outer.chatStore;
                    store.runAsync(new ConfirmCallback(24, store, outer.chatInfo.id, consumer),
                            new FingerprintConfirmListener(consumer, 22));
                }

                // Re-arm for the next tick.
                AndroidUtilities.runOnUIThread(outer.pollTask, 900L);
                break;

            // Kind 11 and any kind above it or below 0 mark the messages as read.
            case 11:
                outer.markMessagesRead();
                break;

            default:
                outer.markMessagesRead();
                break;
        }
    }

}
