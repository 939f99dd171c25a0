/*
 * Bundles several unrelated callbacks into one object that carries three untyped references and a
 * boolean, and casts them back to concrete types inside each method. The chat-pick, error and
 * group-entry methods read the fields the same way whatever the type. run() and onClick() switch
 * on type to choose a handler. In run(), types 2, 3 and any other value send a request through the
 * session's API client and then report to a consumer; in onClick(), types 1, 5, 6 and any other
 * value react to an alert dialog button. Each caller must pass objects whose classes match the
 * casts of the chosen type, or a ClassCastException follows.
 */
package app.community;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import app.callbacks.ResultListener;
import app.collect.StaticCollection;
import app.collect.StaticList;
import app.collect.StaticListBuilder;
import app.dispatch.AlertThemeProvider;
import app.dispatch.DismissAction;
import app.dispatch.CallbackHandler;
import app.groups.ItemGroup;
import app.cyrimex.DialogTarget;
import app.selection.EntryCheck;
import app.selection.EntrySelector;
import app.selection.GroupEntry;
import app.selection.GroupEntryFactory;
import app.selection.SelectorParams;
import app.ui2.BooleanResultConsumer;
import app.ui2.ContactSessionManager;
import app.ui2.ContactCard;
import app.ui2.PrivateServiceClient;
import app.ui2.ResultConsumer;
import app.ui2.ThrowingRunnable;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ItemsFiller;
import org.telegram.messenger.VibrationPattern;
import org.telegram.messenger.ChatIdCallback;
import org.telegram.messenger.RequestErrorHandler;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.ErrorTextField;
import org.telegram.ui.ProfileActivity;
import org.telegram.ui.ChatFragment;

// Shared callback class; 'type' picks what the dialog button handler and the
// background task do.
public final class ActionCallback implements ChatIdCallback, AlertDialog.OnButtonClickListener, ThrowingRunnable, RequestErrorHandler, GroupEntryFactory {
  /**
   * Selects the branch in run() and onClick(); every constructor stores it unchanged except the
   * sponsorship constructor, which fixes it at 3.
   */
  public final int type;
  public final Object source;
  public final Object target;
  public final Object payload;
  public final boolean flag;

  /**
   * The first, second and fourth constructors differ only in parameter order and store the same
   * five fields.
   */
  public ActionCallback(Object source, Object target, Object payload, boolean flag, int type) {
    this.type = type;
    this.source = source;
    this.target = target;
    this.payload = payload;
    this.flag = flag;
  }

  public ActionCallback(Object source, Object target, boolean flag, Object payload, int type) {
    this.type = type;
    this.source = source;
    this.target = target;
    this.flag = flag;
    this.payload = payload;
  }

  /**
   * In run() case 3 the member id is read from payload and the consumer from target, the reverse
   * of type 2 and the default type, where payload holds the consumer.
   */
  public ActionCallback(ContactSessionManager session, String memberId, boolean approve, BooleanResultConsumer callback) {
    this.type = 3;
    this.source = session;
    this.payload = memberId;
    this.flag = approve;
    this.target = callback;
  }

  public ActionCallback(boolean flag, Object source, Object target, Object payload, int type) {
    this.type = type;
    this.flag = flag;
    this.source = source;
    this.target = target;
    this.payload = payload;
  }

  /**
   * The dialog is dismissed on every pick, and 0 means nothing was chosen. Otherwise dialogId is
   * stored negated (a pick of 123 gives -123), the chat is looked up and a community is created
   * with payload as its title and with flag.
   */
  @Override
  public void run(long did) {
    LinkedCommunitiesFragment fragment = (LinkedCommunitiesFragment) source;
    AlertDialog dialog = (AlertDialog) target;
    String title = (String) payload;
    dialog.dismiss();
    if (did == 0L) {
      return;
    }
    fragment.dialogId = -did;
    fragment.chat = fragment.getMessagesController().getChat(did);
    fragment.createCommunity(title, flag);
  }

  /**
   * Forwards to ProfileActivity.d0 with the activity, the boolean array in target, flag and the
   * fragment, and returns its result unchanged.
   */
  @Override
  public boolean a(TLRPC.TL_error err) {
    ProfileActivity activity = (ProfileActivity) source;
    boolean[] params = (boolean[]) target;
    BaseFragment fragment = (BaseFragment) payload;
    return ProfileActivity.d0(activity, params, flag, fragment, err);
  }

  /**
   * Builds one GroupEntry per entry of the group, so an empty group yields an empty list. All
   * entries share one EntryCheck and the group's value from payload, while supports gives each
   * entry its own value. groupIndex must fall within payload's array, and supports needs at least
   * group.size elements.
   */
  @Override
  public StaticCollection create(int groupIndex, ItemGroup group, int[] supports) {
    EntrySelector selector = (EntrySelector) source;
    SelectorParams params = (SelectorParams) target;
    int[] groupSupports = (int[]) payload;
    EntryCheck check = new EntryCheck(selector, params);
    int groupSupport = groupSupports[groupIndex];
    StaticListBuilder builder = StaticList.builder();
    for (int entryIndex = 0; entryIndex < group.size; entryIndex++) {
      builder.add(new GroupEntry(groupIndex, group, entryIndex, params, supports[entryIndex], flag, check, groupSupport));
    }
    return builder.build();
  }

  @Override
  public void run() throws IOException,
    GeneralSecurityException,
    JSONException {
    switch (type) {
      // Any type other than 2 and 3 revokes trust for the member UUID in target and reports to the
      // consumer in payload.
      default: {
        ContactSessionManager session = (ContactSessionManager) source;
        ResultConsumer callback = (ResultConsumer) payload;
        PrivateServiceClient client = session.apiClient;
        // The client's health must report the trust_cascade capability; without it nothing is sent
        // and the caller gets an IOException instead of a callback.
        if (!PrivateServiceClient.checkCapability("trust_cascade", client.getHealth())) {
          throw new IOException("Cascade revocation is unavailable");
        }
        // erase and eraseBranch both come from flag, so they are always sent with the same value.
        client.requestApi(
          "registration/trust",
          new JSONObject().put("member", ((UUID) target).toString()).
            put("erase", flag).
            put("eraseBranch", flag),
            true,
            true);
        // The consumer gets TRUE before the inbox sync starts, so an exception from syncInbox
        // reaches the runner after success was already reported.
        callback.accept(Boolean.TRUE);
        session.syncInbox();
        break;
      }
      // Answers a contact request for the card in target, where flag true accepts and false
      // declines; the scoped session is refreshed before the request is built.
      case 2: {
        ContactSessionManager session = (ContactSessionManager) source;
        Consumer callback = (Consumer) payload;
        session.refreshScopedSession();
        UUID peer = ((ContactCard) target).id;
        String key = ((ContactCard) target).key;
        PrivateServiceClient client = session.apiClient;
        JSONObject request = new JSONObject().put("peer", peer.toString()).put("accept", flag);
        // The card's key is sent only when accepting.
        if (flag) {
          request.put("key", key);
        }
        PrivateServiceClient.checkContactResponse(
          client.requestApi("contacts/requests", request, true, true));
        // After accepting, the directory is synced and the fresh entry must exist, carry the key
        // that was sent and pass isPermitted. If any check fails the consumer gets FALSE and the
        // key is not pinned.
        if (flag) {
          session.syncDirectory();
          ContactCard entry = session.contactsById.get(peer);
          if (entry == null || !key.equals(entry.key)
                            || !session.isPermitted(entry)) {
            callback.accept(Boolean.FALSE);
            return;
          }
          // Pins the key under the peer's UUID string, then writes the whole local state encrypted
          // and refreshes the room views, so the stored copy includes the new pin.
          session.getOrCreateObject("pins").put(peer.toString(), key);
          session.localStorage.writeEncrypted(session.localState);
          session.updateRoomViews();
        }
        // A decline reaches this line straight after the request and also reports TRUE.
        callback.accept(Boolean.TRUE);
        break;
      }
      // Approves or rejects a sponsorship according to flag. An exception from requestApi
      // propagates, and the consumer is then not called.
      case 3: {
        ContactSessionManager session = (ContactSessionManager) source;
        String memberId = (String) payload;
        BooleanResultConsumer callback = (BooleanResultConsumer) target;
        session.apiClient.
          requestApi("registration/sponsorships",
            new JSONObject().put("id", memberId).put("approve", flag),
            true,
            true);
        callback.accept(Boolean.TRUE);
        break;
      }
    }
  }

  @Override
  public void onClick(AlertDialog dialog, int which) {
    // Types 1, 5 and 6 have their own branches; every other type validates a text field.
    switch (type) {
      // Button edit dialog: flag marks the confirm button, and a press with flag false only runs
      // the cancel action from source.
      case 1: {
    DismissAction cancelAction = (DismissAction) source;
    EditText input = (EditTextBoldCursor) target;
    DialogTarget dialogTarget = (DialogTarget) payload;
    int buttonIndex = dialogTarget.buttonIndex;
    if (flag) {
      // Input that is blank after trimming ends the press without any change.
      String text = input.getText().toString().trim();
      if (!TextUtils.isEmpty(text)) {
        TL_iv.pageBlockButtonRow row = dialogTarget.getButtonRow();
        TL_keyboard.PageButton selectedButton = null;
        TL_keyboard.PageButton button;
        // Yields null when the row is missing, the index is out of range or the slot holds null.
        findButton: {
          if (row != null && buttonIndex >= 0 && buttonIndex < row.buttons.size()) {
            if (row.buttons.get(buttonIndex) != null) {
              button = row.buttons.get(buttonIndex);
              break findButton;
            }
          }

          button = null;
        }

        TL_keyboard.InlineButtonType buttonType;
        if (button == null) {
          buttonType = null;
        } else {
          buttonType = button.type;
        }

        long userId;
        // Only user-profile buttons yield an id; any other button type leaves 0.
        if (buttonType instanceof TL_keyboard.TL_inlineButtonTypeUserProfile) {
          userId = ((TL_keyboard.TL_inlineButtonTypeUserProfile) buttonType).user_id;
        } else {
          userId = 0L;
        }

        // Only a positive user id leads to an update, so pressing confirm on any other button
        // changes nothing.
        if (userId > 0L) {
          TL_keyboard.TL_inlineButtonTypeUserProfile profile = new TL_keyboard.TL_inlineButtonTypeUserProfile();
          // Reads the row again and copies the user id into a new profile type; if the button is
          // gone by then, the profile is passed without its user_id set here.
          TL_iv.pageBlockButtonRow currentRow = dialogTarget.getButtonRow();
          if (currentRow != null && buttonIndex >= 0 && buttonIndex < currentRow.buttons.size()) {
            if (currentRow.buttons.get(buttonIndex) != null) {
              selectedButton = currentRow.buttons.get(buttonIndex);
            }
          }

          if (selectedButton != null) {
            TL_keyboard.InlineButtonType currentType = selectedButton.type;
            if (currentType instanceof TL_keyboard.TL_inlineButtonTypeUserProfile) {
              userId = ((TL_keyboard.TL_inlineButtonTypeUserProfile) currentType).user_id;
            } else {
              userId = 0L;
            }

            profile.user_id = userId;
          }

          // The trimmed text becomes the label, paired with the freshly built profile type.
          dialogTarget.updateButton(text, profile);
          return;
        }
      } else {
        return;
      }
    } else {
      cancelAction.run();
    }
    return;
  }
      // Sets R2 to 1 on the controller in target and saves the messages controller's R2 under
      // secretWebpage2 with a synchronous commit. It then clears i6 and calls Bb with the text in
      // payload and with flag.
      case 5: {
        ChatFragment chatView = (ChatFragment) source;
        AccountManager controller = (AccountManager) target;
        CharSequence text = (CharSequence) payload;
        boolean flag = this.flag;
        controller.R2 = 1;
        AccountManager.getGlobalPreferences().edit().putInt("secretWebpage2", chatView.getMessagesController().R2).commit();
        chatView.i6 = null;
        chatView.Bb(text, flag);
        return;
      }
      // flag chooses between opening the system app details screen and confirming; confirming sets
      // the shared AtomicBoolean before the listener receives TRUE.
      case 6: {
        Context context = (Context) source;
        AtomicBoolean atomic = (AtomicBoolean) target;
        ResultListener listener = (ResultListener) payload;
        boolean showSettings = flag;
        if (showSettings) {
          try {
            // The package: URI is built from the application context, so the screen is always this
            // app's. A failure to start it is only logged, and the listener is not called.
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.parse("package:" + ApplicationLoader.applicationContext.getPackageName());
            intent.setData(uri);
            context.startActivity(intent);
          } catch (Exception exception) {
            FileLog.error(exception);
          }
        } else {
          atomic.set(true);
          listener.accept(Boolean.TRUE);
        }
        return;
      }
      // Any other type validates the text field in source and submits its trimmed text through the
      // ItemsFiller in target.
      default: {
    ErrorTextField field = (ErrorTextField) source;
    ItemsFiller response = (ItemsFiller) target;
    Context context = (Context) payload;
    boolean noTheme = flag;
    String text = field.getText().toString().trim();
    // Rejects text that is empty after trimming or whose O3 form is empty. The field then shows an
    // error, shakes, vibrates and reopens the keyboard, and nothing is sent.
    if (TextUtils.isEmpty(text)
      || TextUtils.isEmpty(AndroidUtilities.O3(text.toString()))) {
      field.setErrorText(".");
      AndroidUtilities.shakeView(-6.0F, field, null);
      VibrationPattern.N.a();
      AndroidUtilities.showKeyboard(field);
      return;
    } else {
      AndroidUtilities.hideKeyboard(field);
      // Progress dialog of style 3, themed with a new AlertThemeProvider unless flag is set, and
      // shown with a 250 ms delay.
      AlertDialog progressDialog = new AlertDialog(3, context, noTheme ? null : new AlertThemeProvider());
      progressDialog.showDelayed(250L);
      // The kind-8 CallbackHandler receives the progress dialog, the clicked dialog and the field.
      response.a(text, new CallbackHandler(8, progressDialog, dialog, field));
      return;
    }
  }
    }
  }
}
