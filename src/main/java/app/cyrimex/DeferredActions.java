/*
 * Two menu builders offer button choices and post each chosen entry to the UI thread as a
 * DeferredCall or a DelayedPageAction. The prompt helpers open a one-line DialogHolder prompt and
 * pass the typed text to an InlineButtonClickListener or to DialogTarget.updateButton, with
 * profile choices first looked up through resolve.
 */
package app.cyrimex;

import android.content.Context;
import android.net.Uri;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.BottomSheetBuilder;

import ru.koddela.telegram.demo.R;

/**
 * The choices for a button: for a button in text (a ButtonSpanCommand) and for a button of a button
 * row (a DialogTarget), each asked for a link, a text to copy or a user to open.
 */
public final class DeferredActions {
    /** Link, copy text or profile for the selected text's button. */
    public static void showSpanMenu(BottomSheetBuilder menu, ButtonSpanCommand command) {
        // The three entries differ only in the flag pair given to DeferredCall: (false, 0) for
        // link, (true, 0) for copy and (false, 1) for profile.
        menu.add(R.drawable.msg_share, LocaleController.getString(0, "EditorButtonLink"), () -> AndroidUtilities.runOnUIThread(new DeferredCall(command, false, 0)), false);
        menu.add(R.drawable.msg_copy, LocaleController.getString(0, "EditorButtonCopy"), () -> AndroidUtilities.runOnUIThread(new DeferredCall(command, true, 0)), false);
        menu.add(R.drawable.msg_openprofile, LocaleController.getString(0, "EditorButtonProfile"), () -> AndroidUtilities.runOnUIThread(new DeferredCall(command, false, 1)), false);
        menu.show();
    }

    /** Link or profile for a row button, and its removal for an existing one. */
    public static void showButtonMenu(BottomSheetBuilder menu, Context context, ThemeResourcesProvider resourcesProvider, DialogTarget target) {
        // Row buttons have no copy choice; DelayedPageAction gets 0 for link and 1 for profile.
        menu.add(R.drawable.msg_share, LocaleController.getString(0, "EditorButtonLink"), () -> AndroidUtilities.runOnUIThread(new DelayedPageAction(context, resourcesProvider, target, false, 0)), false);
        menu.add(R.drawable.msg_openprofile, LocaleController.getString(0, "EditorButtonProfile"), () -> AndroidUtilities.runOnUIThread(new DelayedPageAction(context, resourcesProvider, target, false, 1)), false);
        // Delete is offered only when buttonIndex points inside the row's current buttons, so an
        // index of -1 or one past the end gets no delete entry.
        if (target.getButtonRow() != null && target.buttonIndex >= 0 && target.buttonIndex < target.getButtonRow().buttons.size()) {
            // Deleting asks for confirmation; only OK hands the target to DialogCallbackListener,
            // and Cancel has no listener, so it just closes the dialog.
            menu.add(R.drawable.msg_delete, LocaleController.getString(0, "EditorDeleteButton"), () -> {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, resourcesProvider);
                builder.setMessage(LocaleController.getString(0, "EditorDeleteButton"));
                builder.setPositiveButton(LocaleController.getString(0, "OK"), new DialogCallbackListener(target, 0));
                builder.setNegativeButton(LocaleController.getString(0, "Cancel"), null);
                builder.show();
            }, true);
        }
        menu.show();
    }

    /** Asks the text: a link (copy false) or the text to copy (copy true). */
    public static void commitSpan(ButtonSpanCommand command, boolean copy) {
        RichEditText field = command.editText;
        DialogHolder.show(field.getContext(), copy ? "" : "https://", text -> new InlineButtonClickListener(command, copy ? 1 : 0).a((String) text), field.resourcesProvider);
    }

    /** Asks a username; the user found becomes the button's profile. */
    public static void updateSpan(ButtonSpanCommand command, boolean unused) {
        RichEditText field = command.editText;
        // The prompt starts with "@"; the listener runs only if resolve finds a user, and then
        // receives that user's id.
        DialogHolder.show(field.getContext(), "@", name -> resolve((String) name, id -> new InlineButtonClickListener(command, 0).run(id)), field.resourcesProvider);
    }

    /** A row button opening a link; its text stays, or becomes the link's host. */
    public static void showDefault(Context context, ThemeResourcesProvider resourcesProvider, DialogTarget target, boolean unused) {
        DialogHolder.show(context, "https://", value -> {
            String url = ((String) value).trim();
            // Blank input leaves the button unchanged.
            if (url.isEmpty()) return;
            TL_keyboard.TL_inlineButtonTypeUrl type = new TL_keyboard.TL_inlineButtonTypeUrl();
            type.url = url;
            // The host is only the fallback label; when the URL has no host part, the whole
            // trimmed URL is used instead.
            String host = Uri.parse(url).getHost();
            target.updateButton(labelOf(target, host != null ? host : url), type);
        }, resourcesProvider);
    }

    /** A row button opening a user's profile. */
    public static void showAlternate(Context context, ThemeResourcesProvider resourcesProvider, DialogTarget target, boolean unused) {
        DialogHolder.show(context, "@", value -> resolve((String) value, id -> {
            TL_keyboard.TL_inlineButtonTypeUserProfile type = new TL_keyboard.TL_inlineButtonTypeUserProfile();
            type.user_id = id;
            // The fallback label is the trimmed typed name, still with any leading "@", since only
            // resolve strips it.
            target.updateButton(labelOf(target, ((String) value).trim()), type);
        }), resourcesProvider);
    }

    /**
     * A button whose index is in range and whose plain text is non-empty keeps that text;
     * out-of-range or blank buttons take the fallback.
     */
    private static String labelOf(DialogTarget target, String fallback) {
        TL_iv.pageBlockButtonRow row = target.getButtonRow();
        if (row != null && target.buttonIndex >= 0 && target.buttonIndex < row.buttons.size()) {
            String text = RichTextFormatter.toPlainText(row.buttons.get(target.buttonIndex).text);
            if (!text.isEmpty()) return text;
        }
        return fallback;
    }

    private static void resolve(String name, LongCallback found) {
        // Null counts as empty; the name is trimmed and one leading "@" is removed, so " @name "
        // becomes "name" and "@" alone sends no request.
        String username = name == null ? "" : name.trim().replaceFirst("^@", "");
        if (username.isEmpty()) return;
        TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
        req.username = username;
        ConnectionsManager.getInstance(UserConfigStore.selectedAccount).sendRequest(req, (response, error) -> {
            // Errors and peers other than a user are dropped, so found never runs for them.
            if (response instanceof TLRPC.TL_contacts_resolvedPeer && ((TLRPC.TL_contacts_resolvedPeer) response).peer instanceof TLRPC.TL_peerUser) {
                long id = ((TLRPC.TL_contacts_resolvedPeer) response).peer.user_id;
                // found is posted to the UI thread rather than run inside the response callback.
                AndroidUtilities.runOnUIThread(() -> found.run(id));
            }
        });
    }
}
