package app.callback;

import android.view.View;

import app.ui.BusinessChatFragment;
import app.ui.BusinessRepliesFragment;
import business.EnvelopeBundle;
import business.OpeningHoursDayFragment;
import business.OpeningHoursFragment;
import app.ui.QuickReply;
import app.ui.QuickReplyStore;
import app.ui.TimeRange;

import com.google.android.gms.tasks.OnSuccessListener;

import crypto.CryptoHelper;
import crypto.LineBuilder;
import crypto.ListOps;

import d2.e1_2;
import d2.f_2;
import d2.u0_2;
import d2.z0_2;

import app.dispatch.ConfirmCallback;
import app.ui2.FailureConsumer;
import app.dispatch.FingerprintConfirmListener;
import dispatch.RequestCallback;
import dispatch.ResultCallback;

import display.DisplayList;

import e3.g_2;
import e3.u_2;

import app.events.Util;
import g2.o_2;
import g2.x_2;

import app.ui2.ContactSessionManager;
import app.ui2.GateResultConsumer;
import app.ui2.ResponseParser;
import app.ui2.PrivateServiceClient;
import app.ui2.ThrowingRunnable;

import h2.v;

import handlers.ScheduleCallback;

import holders.ObjectHolder;

import host.ControllerHost;

import app.cyrimex.BlockEditor;
import app.cyrimex.BlockRemover;
import cyrimex.EditDoneListener;
import app.cyrimex.EditorFragment;
import app.cyrimex.EditorHolder;
import app.cyrimex.InstantPageActivity;
import app.cyrimex.PageBlockSet;
import cyrimex.EngineConnection;
import cyrimex.InstantPageEditor;
import app.cyrimex.LongCallback;
import cyrimex.PageBlockItem;
import app.cyrimex.PageItem;
import app.cyrimex.PageItemLayout;
import app.cyrimex.RichEditText;
import app.cyrimex.RichTextCell;
import app.cyrimex.RichTextFormatter;
import app.cyrimex.RichTextRowView;

import java.io.IOException;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import app.core.a0_2;
import app.core.d;

import app.dispatch2.c0_2;

import lists.ListUtils;

import app.media.ClickCallback;
import app.media.DialogResultHandler;
import media.SandboxHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogTopic;
import org.telegram.messenger.FiveArgCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CheckCell;
import org.telegram.ui.Cells.DayHoursCell;
import org.telegram.ui.Components.AlertsHelper;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.EditorSheetProvider;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.TopicsListFragment;
import org.telegram.ui.koddela.KodDelaGateActivity;

import result.SuccessCallback;

import w2.t_2;

// Shared callback object; the kind selects which of the implemented callbacks is meant.
public final class DelegatingCallback implements OnSuccessListener, CryptoHelper, FiveArgCallback, AlertDialog.OnButtonClickListener, EditorSheetProvider, EngineConnection, DialogSelectionDelegate, EditDoneListener, g_2, ResponseParser, ThrowingRunnable, o_2, v {
  /**
   * Selects the branch in the switch-based methods (handleAction, onClick, invoke, onCellClick).
   * The methods without a switch ignore it and cast target straight to the one type they expect. A
   * kind with no case of its own falls to that method's default branch.
   */
  public final int kind;
  /**
   * Its runtime type must match what the chosen kind or method casts it to. For example, kind 7 in
   * handleAction needs a RichTextRowView, and a mismatch fails with ClassCastException at the
   * cast.
   */
  public final Object target;

  public DelegatingCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public boolean canDismiss() {
    // Always false, whatever the kind.
    return false;
  }

  /**
   * Copies edited text back into the page row that owns the view, then tells the page its blocks
   * changed. Kind 7 handles a rich text row, kind 12 only asks the cell to save, and any other
   * kind treats the target as a PageBlockSet title row.
   */
  @Override
  public void handleAction() {
    switch (kind) {
      case 7:
        {
          RichTextRowView item = (RichTextRowView) this.target;
          RichEditText editText = item.editText;
          PageItem blockItem = item.row;
          if (blockItem != null) {
            // The row is marked dirty and given the editor's current text, so later saves see the
            // edit.
            blockItem.dirty = true;
            blockItem.text = editText.currentText;
          }
          if (blockItem != null) {
            TL_iv.PageBlock block = blockItem.block;
            // Only details blocks get a rich-text title from the editor. Other block types keep
            // just the plain text copied above.
            if (block instanceof TL_iv.pageBlockDetails) {
              ((TL_iv.pageBlockDetails) block).title = RichTextFormatter.toRichText(editText.getText());
            }
          }
          BlockRemover remover = item.blockRemover;
          // The page-wide change notice is sent only when a remover is attached and the view is
          // still bound to a row.
          if (remover != null && item.row != null) {
            InstantPageActivity.onBlocksChanged(remover.page);
          }
          return;
        }
      case 12:
        ((RichTextCell) this.target).saveText();
        return;
      default:
        {
          PageBlockSet row = (PageBlockSet) this.target;
          PageItem blockItem = row.row;
          if (blockItem != null) {
            blockItem.dirty = true;
            blockItem.text = row.titleEditText.currentText;
          }
          // Runs after the row text is updated, so syncTitle works from the new text before the
          // page is notified.
          row.syncTitle();
          EditorHolder holder = row.selectionHost;
          if (holder != null && row.row != null) {
            InstantPageActivity.onBlocksChanged(holder.page);
          }
          return;
        }
    }
  }

  @Override
  public boolean shouldIntercept(DialogsActivity fragment) {
    // Always false.
    return false;
  }

  @Override
  public long Y(long timeUs) {
    u_2 metadata = (u_2) this.target;
    // Multiplying before dividing by 1,000,000 keeps fractions of a second. For example, timeUs
    // 2,500,000 with e = 1000 gives 2500. The result is then clamped to the range 0 through j - 1.
    return Util.constrainValue(timeUs * metadata.e / 1000000L, 0L, metadata.j - 1L);
  }

  @Override
  public void a(long timeUs, x_2 buffer) {
    // Passes the time and buffer through unchanged, adding the target's c value as the third
    // argument.
    e3.b_2.c(timeUs, buffer, ((c0_2) target).c);
  }

  public void setIndex(int index) {
    PageItemLayout layout = (PageItemLayout) this.target;
    // The index is stored on the layout before applyIndex runs with the same value, so the field
    // and the applied state agree.
    layout.index = index;
    layout.applyIndex(index);
  }

  @Override
  public BottomSheetBuilder createView(RichEditText editText) {
    // The target is a holder whose value is the editor fragment. A fresh sheet is built for each
    // editText passed in.
    return BottomSheetBuilder.create((EditorFragment) ((ObjectHolder) target).value, editText);
  }

  @Override
  public Object filterItems(Object input, Object items) {
    LineBuilder builder = (LineBuilder) this.target;
    List list = (List) (Collection) items;
    DisplayList displayList = builder.displayList;
    // The list is handed to ListOps.transform together with a ControllerHost that carries the
    // builder's display list and the input.
    return ListOps.transform(list, new ControllerHost(displayList, input, false, 18));
  }

  @Override
  public void onClick(AlertDialog dialog, int which) {
    // Kind 4 deletes the selected quick replies, kind 10 runs the fingerprint confirmation, and
    // any other kind cancels the pending gate request.
    switch (kind) {
      case 4:
        {
          BusinessRepliesFragment fragment = (BusinessRepliesFragment) ((DialogResultHandler) this.target).target;
          QuickReplyStore store = QuickReplyStore.getInstance(BusinessRepliesFragment.getAccount(fragment));
          ArrayList selected = fragment.selectedIds;
          int account = store.account;
          // Drop selected ids that no longer have a stored reply.
          for (int i = 0; i < selected.size(); i++) {
            if (store.findReply(((Integer) selected.get(i)).intValue()) == null) {
              selected.remove(i);
              i--;
            }
          }
          if (!selected.isEmpty()) {
            for (int i = 0; i < selected.size(); i++) {
              // This is not null here, because the loop above already removed every id without a
              // stored reply.
              QuickReply reply = store.findReply(((Integer) selected.get(i)).intValue());
              store.replies.remove(reply);
              store.forgetShortcut(reply.name);
              TLRPC.TL_messages_deleteQuickReplyShortcut request = new TLRPC.TL_messages_deleteQuickReplyShortcut();
              request.shortcut_id = reply.id;
              // Each shortcut is removed locally and also deleted on the server by its id.
              ConnectionsManager.getInstance(account).sendRequest(request, new RequestCallback(6));
              // The reply named "hello" also clears the business greeting on the server and in the
              // cached full user. Clearing flag bit 4 keeps the cached flags consistent with the
              // null message.
              if ("hello".equals(reply.name)) {
                ConnectionsManager.getInstance(account)
                    .sendRequest(new TL_account.updateBusinessGreetingMessage(), null);
                TLRPC.UserFull full = AccountManager.getInstance(account).getUserFull(UserConfigStore.getInstance(account).getClientUserId());
                if (full != null) {
                  full.flags2 &= ~4;
                  full.business_greeting_message = null;
                  AccountMessageHub.getInstance(account).saveFullUser(full, true);
                }
              } else if ("away".equals(reply.name)) {
                ConnectionsManager.getInstance(account)
                    .sendRequest(new TL_account.updateBusinessAwayMessage(), null);
                TLRPC.UserFull full = AccountManager.getInstance(account).getUserFull(UserConfigStore.getInstance(account).getClientUserId());
                if (full != null) {
                  full.flags2 &= ~8;
                  full.business_away_message = null;
                  AccountMessageHub.getInstance(account).saveFullUser(full, true);
                }
              }
            }
            // The store is saved once after all deletions, and then the remaining updates are
            // queued and posted.
            store.save();
            AccountMessageHub hub = AccountMessageHub.getInstance(account);
            // The list of deleted ids is handed to a task on the hub's queue, so that work runs
            // off this call.
            hub.queue.postRunnable(new SandboxHost(hub, selected, 2));
            NotificationCenter.getInstance(account).postNotificationName(121);
          }
          // The selection is cleared in every case, even when no selected id still had a reply.
          BusinessRepliesFragment.clearSelection(fragment);
          return;
        }
      case 10:
        ((FingerprintConfirmListener) this.target).run();
        return;
      default:
        {
          KodDelaGateActivity activity = (KodDelaGateActivity) this.target;
          // The fragment is put into its busy state before the asynchronous cancel starts.
          activity.setBusyState("\u041e\u0442\u043c\u0435\u043d\u044f\u0435\u043c \u0437\u0430\u044f\u0432\u043a\u0443\u2026",
              true);
          ContactSessionManager manager = activity.session;
          // The e-mail is used as the request key when it is not empty; otherwise the login is
          // used.
          String requestId = activity.requestEmail.isEmpty() ? activity.login : activity.requestEmail;
          GateResultConsumer callback = new GateResultConsumer(activity, 7);
          // The success path and the failure wrapper share one GateResultConsumer, so both
          // outcomes reach the activity through the same object.
          manager.runAsync(new ConfirmCallback(23, manager, requestId, callback), new FailureConsumer(callback, 17));
          return;
        }
    }
  }

  @Override
  public void invoke(Object listener) {
    switch (kind) {
      case 19:
        {
          f_2 value = (f_2) this.target;
          ((e1_2) listener).u(value);
          return;
        }
      case 20:
        {
          d2.v1_2 value = (d2.v1_2) this.target;
          ((e1_2) listener).B(value);
          return;
        }
      case 21:
        {
          f2.c_2 value = (f2.c_2) this.target;
          ((e1_2) listener).k(value);
          return;
        }
      case 22:
        {
          a0_2 value = (a0_2) this.target;
          ((e1_2) listener).L(value.a.Q);
          return;
        }
      case 23:
        {
          u0_2 value = (u0_2) this.target;
          ((e1_2) listener).m(value);
          return;
        }
      case 25:
        {
          z0_2 value = (z0_2) this.target;
          ((l2.b_2) listener).i(value);
          return;
        }
      case 26:
        {
          l2.a_2 value = (l2.a_2) this.target;
          ((l2.b_2) listener).onSeekStarted(value);
          return;
        }
      case 27:
        {
          d value = (d) this.target;
          ((l2.b_2) listener).t(value);
          return;
        }
      default:
        {
          w2.b0_2 value = (w2.b0_2) this.target;
          ((l2.b_2) listener).h(value);
          return;
        }
    }
  }

  @Override
  public void onCellClick(Object first, Object second, Number third, Serializable fourth, Serializable fifth) {
    int kind = this.kind;
    int dayIndex = 0;
    Object target = this.target;
    switch (kind) {
      case 2:
        {
          OpeningHoursFragment fragment = (OpeningHoursFragment) target;
          ListItem item = (ListItem) first;
          View view = (View) second;
          float x = (Float) fourth;
          int id = item.id;
          if (id == -1) {
            // The compound XOR flips the flag and yields the new value, which the check cell then
            // shows.
            boolean enabled = fragment.enabled ^= true;
            ((CheckCell) view).setChecked(enabled);
            fragment.listView.adapter.update(true);
            fragment.updateDoneButton(true);
          } else if (id == -2) {
            BusinessChatFragment chatFragment = new BusinessChatFragment(null);
            // The chat fragment shares the same hours state object rather than receiving a copy
            // made here.
            chatFragment.hoursState = fragment.hoursState;
            chatFragment.onResult = new ResultCallback(18, fragment, view);
            fragment.presentFragment(chatFragment);
          } else if (item.viewType == 5 && id >= 0 && id < fragment.days.length) {
            // A tap within 76dp of the trailing edge (the left edge in RTL layouts) toggles the
            // whole day. A tap anywhere else opens the day editor.
            if (LocaleController.isRTL ? x <= AndroidUtilities.dp(76.0F)
                : x >= view.getMeasuredWidth() - AndroidUtilities.dp(76.0F)) {
              if (fragment.days[item.id].isEmpty()) {
                ((DayHoursCell) view).setChecked(true);
                // Enabling an empty day gives it a single range covering minutes 0 through 1439.
                fragment.days[item.id].add(new TimeRange(0, 1439));
                fragment.onDayEnabled(item.id);
              } else {
                fragment.days[item.id].clear();
                ((DayHoursCell) view).setChecked(false);
              }
              ((DayHoursCell) view).setValue(OpeningHoursFragment.formatRanges(fragment.days[item.id]));
              fragment.updateDoneButton(true);
            } else {
              // Ranges of the previous and next day limit the bounds of this day.
              int previousDay = (item.id + 6) % 7;
              int previousEnd = 0;
              for (int i = 0; i < fragment.days[previousDay].size(); i++) {
                if (((TimeRange) fragment.days[previousDay].get(i)).endMinutes > previousEnd) {
                  previousEnd = ((TimeRange) fragment.days[previousDay].get(i)).endMinutes;
                }
              }
              // Only the part of the previous day's latest end past 1439 limits this day's start.
              // For example, an end of 1560 gives min 121. An empty previous day gives -1439,
              // which max() clamps to 0.
              previousEnd -= 1439;
              int min = Math.max(0, previousEnd);
              int nextDay = (item.id + 1) % 7;
              int nextStart = 1440;
              for (int i = 0; i < fragment.days[nextDay].size(); i++) {
                if (((TimeRange) fragment.days[nextDay].get(i)).startMinutes < nextStart) {
                  nextStart = ((TimeRange) fragment.days[nextDay].get(i)).startMinutes;
                }
              }
              // The next day's earliest start, shifted by 1439, caps this day's end. For example,
              // a next-day start of 480 gives max 1919. An empty next day leaves 1440, which gives
              // 2879.
              int max = nextStart + 1439;
              CharSequence title = item.text;
              ArrayList ranges = fragment.days[item.id];
              int used = 0;
              // Every day counts at least one range, even when empty. With one range on each day,
              // used is 7 and the editor receives 21.
              for (; dayIndex < 7; dayIndex++) {
                ArrayList dayRanges = fragment.days[dayIndex];
                if (dayRanges != null) {
                  used = Math.max(1, dayRanges.size()) + used;
                }
              }
              OpeningHoursDayFragment dayFragment = new OpeningHoursDayFragment(title, ranges, min, max, 28 - used);
              // onChanged fires on each edit in the day editor, while onApply gets the list item
              // so the right row can be updated.
              dayFragment.onChanged = new ClickCallback(fragment, 24);
              dayFragment.onApply = new ScheduleCallback(5, fragment, item);
              fragment.presentFragment(dayFragment);
            }
          }
          return;
        }
      case 3:
        {
          OpeningHoursDayFragment fragment = (OpeningHoursDayFragment) target;
          ListItem item = (ListItem) first;
          View view = (View) second;
          int min = fragment.minTime;
          int max = fragment.maxTime;
          ArrayList ranges = fragment.ranges;
          int id = item.id;
          if (id == -1) {
            // Turning always-open on replaces every range with the single whole-day range. Turning
            // it off leaves the list empty.
            fragment.alwaysOpen ^= true;
            ranges.clear();
            if (fragment.alwaysOpen) {
              ranges.add(new TimeRange(0, 1439));
            }
            CheckCell cell = (CheckCell) view;
            // Setting item.checked keeps the adapter's item in step with the cell, because the
            // adapter is rebuilt just below.
            cell.setChecked(item.checked = fragment.alwaysOpen);
            boolean checked = fragment.alwaysOpen;
            cell.setBackgroundColorAnimated(Theme.getColor(null, checked ? Theme.checkedColorKey : Theme.uncheckedColorKey, false), checked);
            fragment.listView.adapter.update(true);
            ClickCallback onChanged = fragment.onChanged;
            if (onChanged != null) {
              onChanged.run();
            }
          } else if (id == -2) {
            // The bounds are passed to clamp as upper then lower. The new range starts 30 minutes
            // after lastEnd and ends halfway between lastEnd and 1560. For example, lastEnd 1020
            // gives 1050 to 1290, kept between min and max.
            if (!ranges.isEmpty() && !fragment.coversWholeDay()) {
              int lastEnd = ((TimeRange) ListUtils.fromEnd(1, ranges)).endMinutes;
              int start = Utilities.clamp(lastEnd + 30, max - 1, min);
              int end = Utilities.clamp((lastEnd + 1560) / 2, max, start + 1);
              ranges.add(new TimeRange(start, end));
            } else {
              // A whole-day range is cleared first so the default 480 to 1200 range replaces it
              // instead of overlapping it.
              if (fragment.coversWholeDay()) {
                ranges.clear();
              }
              // The end is clamped to at least start + 1, so the new range is never empty.
              int start = Utilities.clamp(480, max - 1, min);
              int end = Utilities.clamp(1200, max, start + 1);
              ranges.add(new TimeRange(start, end));
            }
            ClickCallback onChanged = fragment.onChanged;
            if (onChanged != null) {
              onChanged.run();
            }
            fragment.listView.adapter.update(true);
          } else if (item.viewType == 3) {
            // Each range has three rows: start time, end time and remove.
            int index = id / 3;
            // Taps whose computed index is outside the range list are ignored.
            if (index >= 0 && index < ranges.size()) {
              int previousIndex = index - 1;
              TimeRange previous;
              if (previousIndex >= 0) {
                previous = (TimeRange) ranges.get(previousIndex);
              } else {
                previous = null;
              }
              TimeRange range = (TimeRange) ranges.get(index);
              int nextIndex = index + 1;
              TimeRange next;
              if (nextIndex < ranges.size()) {
                next = (TimeRange) ranges.get(nextIndex);
              } else {
                next = null;
              }
              // For example, id 7 gives range 2 and column 1, which is its end-time row.
              int column = item.id % 3;
              if (column == 0) {
                // The new start may lie between the previous range's end + 1 (or min) and this
                // range's end - 1. This keeps the ranges ordered and non-overlapping.
                AlertsHelper.showTimePicker(fragment.getParentActivity(), LocaleController.getString(2131752750, null), range.startMinutes,
                    previous != null ? previous.endMinutes + 1 : min, range.endMinutes - 1, new EnvelopeBundle(fragment, view, range, 0));
              } else if (column == 1) {
                // The new end may lie between this range's start + 1 and the next range's start -
                // 1 (or max).
                AlertsHelper.showTimePicker(fragment.getParentActivity(), LocaleController.getString(2131752756, null), range.endMinutes, range.startMinutes + 1,
                    next != null ? next.startMinutes - 1 : max, new EnvelopeBundle(fragment, view, range, 1));
              } else if (column == 2) {
                ranges.remove(index);
                // Removing the last range leaves the whole day open rather than leaving no ranges
                // at all.
                if (ranges.isEmpty()) {
                  ranges.add(new TimeRange(0, 1439));
                }
                fragment.listView.adapter.update(true);
                ClickCallback onChanged = fragment.onChanged;
                if (onChanged != null) {
                  onChanged.run();
                }
              }
            }
          }
          return;
        }
      case 5:
        {
          BusinessChatFragment chatFragment = (BusinessChatFragment) target;
          ListItem item = (ListItem) first;
          View view = (View) second;
          BusinessChatFragment.onItemClick(chatFragment, item, view);
          return;
        }
      default:
        {
          InstantPageEditor[] editors = (InstantPageEditor[]) target;
          View view = (View) second;
          // The refresh runs only when the array's first editor is set and the clicked view is a
          // BlockEditor.
          if (editors[0] != null && view instanceof BlockEditor) {
            ((BlockEditor) view).refresh();
          }
          return;
        }
    }
  }

  @Override
  public Object parseResponse(TLObject response) throws IOException {
    AccountManager manager = (AccountManager) this.target;
    // Any response other than an Updates object throws an IOException with a fixed message.
    // Updates are passed to the manager, and the caller always receives null.
    if (!(response instanceof TLRPC.Updates)) {
      throw new IOException("office_send_failed");
    }
    manager.processUpdates((TLRPC.Updates) response, false);
    return null;
  }

  @Override
  public void onSuccess(Object result) {
    ((SuccessCallback) target).invoke(result);
  }

  /**
   * Restores the contact session from private local storage. The session becomes active only when
   * a key entry exists for its sealed alias and the stored profile is accepted.
   */
  @Override
  public void run() throws IOException, GeneralSecurityException, JSONException {
    ContactSessionManager manager = (ContactSessionManager) this.target;
    JSONObject state = manager.localStorage.readPrivateState();
    // This is set before the null check, so it is true even when no state has been stored.
    manager.keysLoaded = true;
    if (state == null) {
      return;
    }
    manager.localState = state;
    manager.deviceProofRequired = state.optBoolean("deviceProof", false);
    manager.scopedContacts = manager.localState.optBoolean("scopedContacts", false);
    // The saved policy starts out equal to the loaded scopedContacts flag.
    manager.scopedPolicySaved = manager.scopedContacts;
    if (manager.localState.has("id")) {
      // UUID.fromString throws IllegalArgumentException on a malformed id, which ends the restore
      // before the state-loaded notice.
      manager.openStore(UUID.fromString(manager.localState.getString("id")));
    }
    String session = manager.localState.optString("session", null);
    PrivateServiceClient sessionStore = manager.apiClient;
    if (session != null) {
      // A stored session that fails the pattern throws here, before any cookie or token is set.
      if (!PrivateServiceClient.SESSION_ID_PATTERN.matcher(session).matches()) {
        throw new IllegalArgumentException("Invalid session");
      }
    }
    // The cookie is assigned even when the session is null, which clears any earlier value.
    sessionStore.sessionCookie = session;
    restore: {
      boolean keyEntry;
      try {
        app.ui2.EngineConnection storage = manager.localStorage;
        if (session == null) {
          // A missing session or a key store error skips the activation steps but still reaches
          // notifyStateLoaded.
          break restore;
        }
        keyEntry = app.ui2.EngineConnection.openKeyStore().isKeyEntry(storage.sealedKeyAlias(session));
      } catch (GeneralSecurityException e) {
        break restore;
      }
      if (keyEntry && manager.acceptOwnerSession(manager.localState.optJSONObject("profile"))) {
        manager.sessionToken = session;
        manager.sessionActive = true;
        // The permission map is cleared and then refilled only for scoped contacts, so an unscoped
        // session ends up with an empty map.
        manager.contactPermissions.clear();
        if (manager.scopedContacts) {
          JSONObject permissions = manager.getOrCreateObject("contactPermissions");
          Iterator<String> iterator = permissions.keys();
          while (iterator.hasNext()) {
            String key = iterator.next();
            manager.contactPermissions.put(UUID.fromString(key), permissions.getString(key));
          }
        }
        // Listeners are notified before sync starts, so they see the active session first.
        manager.notifyChanged();
        manager.startSync();
      }
    }
    manager.notifyStateLoaded();
  }

  @Override
  public boolean handleSelection(DialogsActivity fragment, ArrayList list, CharSequence message, boolean firstFlag, boolean secondFlag, int firstValue, int secondValue, TopicsListFragment topicsFragment) {
    LongCallback callback = (LongCallback) this.target;
    // Only the first selected entry matters, and it is used only when its a value is positive. In
    // that case the value goes to the callback, the picker closes, and true is returned.
    if (!list.isEmpty() && ((DialogTopic) list.get(0)).a > 0L) {
      callback.run(((DialogTopic) list.get(0)).a);
      fragment.finishFragment();
      return true;
    }
    return false;
  }

  public DelegatingCallback(l2.a_2 eventTime, Object target, int kind) {
    // The event time is not stored; kind and target are set exactly as in the two-argument
    // constructor.
    this.kind = kind;
    this.target = target;
  }

  public DelegatingCallback(l2.a_2 eventTime, t_2 loadInfo, w2.b0_2 loadData, IOException error, boolean canceled) {
    // Kind is fixed at 28, which routes invoke to its default branch. That branch casts the target
    // to w2.b0_2, matching the load data stored here.
    this.kind = 28;
    this.target = loadData;
  }
}
