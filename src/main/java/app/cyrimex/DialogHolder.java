/*
 * Works in one of two modes chosen by the constructor. Built from a TimeFormat sheet, it copies
 * the sheet's context, theme, account and page, and updateButtons, submit, showMoreOptions and
 * updatePanel forward to that sheet. Built for a prompt, it has no sheet or page but a callback,
 * plus the input field that show adds, so only apply has an effect and the sheet-forwarding
 * methods do nothing.
 */
package app.cyrimex;

import android.app.Dialog;
import android.content.Context;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.EditTextBoldCursor;

import ru.koddela.telegram.demo.R;

/**
 * Holds a dialog of the editor: the editor sheet itself (its page is both activity and
 * pageEditor), or a one-line prompt whose text goes to callback when applied.
 */
public class DialogHolder {
    public final Context context;
    public final ThemeResourcesProvider resourcesProvider;
    public final int currentAccount;
    public final TimeFormat sheet;
    /**
     * In sheet mode both name the sheet's pageEditor; in prompt mode both are null.
     */
    public final InstantPageActivity activity, pageEditor;
    public Dialog dialog;
    public EditTextBoldCursor input;
    /**
     * Null in sheet mode, so apply does nothing there.
     */
    public ResultReceiver callback;

    public DialogHolder(TimeFormat sheet) {
        this.sheet = sheet;
        context = sheet.getContext();
        resourcesProvider = sheet.resourcesProvider;
        currentAccount = sheet.currentAccount;
        activity = pageEditor = sheet.pageEditor;
        // The sheet is itself the dialog here.
        dialog = sheet;
    }

    public DialogHolder(Context context, ThemeResourcesProvider resourcesProvider, ResultReceiver callback) {
        this.context = context;
        this.resourcesProvider = resourcesProvider;
        this.callback = callback;
        // A prompt takes the account that is selected when it is created.
        currentAccount = org.telegram.messenger.UserConfigStore.selectedAccount;
        sheet = null;
        activity = pageEditor = null;
    }

    public Context getContext() {
        return context;
    }

    /** The prompt's text goes to its callback. */
    public void apply() {
        // input is set only by show, so a holder made with the prompt constructor alone never
        // delivers text.
        if (callback != null && input != null) callback.onResult(input.getText().toString());
    }

    public void updateButtons() {
        if (sheet != null) sheet.refresh();
    }

    public void submit(boolean notify, int scheduleDate, int ttl, long effectId, boolean invertMedia) {
        if (sheet != null) sheet.close(notify, scheduleDate, ttl, effectId, invertMedia);
    }

    /** A one-line prompt starting with text; OK hands the typed text to callback. */
    public static DialogHolder show(Context context, String text, ResultReceiver callback, ThemeResourcesProvider resourcesProvider) {
        DialogHolder holder = new DialogHolder(context, resourcesProvider, callback);
        holder.input = new EditTextBoldCursor(context, resourcesProvider);
        holder.input.setText(text);
        holder.input.setSelection(holder.input.length());
        holder.input.setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(8), AndroidUtilities.dp(24), AndroidUtilities.dp(8));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
        builder.setView(holder.input);
        // OK and Cancel share one listener class, told apart by kind 1 and kind 0.
        builder.setPositiveButton(LocaleController.getString(0, "OK"), new ActionBarClickListener(holder, 1));
        builder.setNegativeButton(LocaleController.getString(0, "Cancel"), new ActionBarClickListener(holder, 0));
        holder.dialog = builder.show();
        holder.input.requestFocus();
        AndroidUtilities.showKeyboard(holder.input);
        return holder;
    }

    /** Save the draft, or clear the page. */
    public static void showMoreOptions(DialogHolder holder) {
        // Prompt holders have no sheet, so they get no menu.
        if (holder.sheet == null) return;
        BottomSheetBuilder menu = BottomSheetBuilder.create(holder.sheet.containerView, holder.resourcesProvider, holder.sheet.actions.moreButton);
        menu.add(R.drawable.msg_download, LocaleController.getString(0, "EditorSaveDraft"), holder.sheet::saveDraft, false);
        // Clearing passes null to the page's setMessage; its last flag is true, unlike the save
        // entry's.
        menu.add(R.drawable.msg_delete, LocaleController.getString(0, "EditorClear"), () -> holder.pageEditor.setMessage(null), true);
        menu.show();
    }

    public static void updatePanel(DialogHolder holder, int type, int flags) {
        if (holder.sheet != null) holder.sheet.openPanel(type, flags);
    }
}
