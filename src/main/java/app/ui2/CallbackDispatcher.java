/*
 * Routes many unrelated callback interfaces through one object: the constructor captures a kind
 * number, an owner and an argument, and each interface method casts those two objects to the types
 * its branch needs before acting. Most interface methods switch on kind, and an unlisted kind
 * falls into that method's default branch. The branches cover background contact-session jobs that
 * report through consumers, media player and session plumbing, message sending from a chat screen,
 * dialog buttons and list pickers, taps in an article viewer, and values for a component
 * container. A caller must pair each kind with owner and argument objects of the types that branch
 * casts to, or the cast fails only when the callback fires.
 */
package app.ui2;

import app.actions.UiTask;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;

import app.telemetry.qd_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseCommonRegistrar;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.PreviewsBotCallback;
import org.telegram.messenger.SendMessageParams;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.MediaFileSender;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.DialogTopic;
import org.telegram.messenger.RequestErrorHandler;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Cells.ArticleTextSelection;
import org.telegram.ui.Components.ItemTapListener;
import org.telegram.ui.TopicsListFragment;
import org.telegram.ui.CommunityChatPickerFragment;
import org.telegram.ui.UserPickDelegate;
import org.telegram.ui.DialogSelectionDelegate;
import org.telegram.ui.InviteLinkListFragment;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.ChatExceptionRow;
import org.telegram.ui.ChatExceptionsFragment;

/* Shared callback: the kind selects which captured owner and argument each callback works on. */
public final class CallbackDispatcher implements ThrowingRunnable, g2.p_2, g2.o_2, OnCompleteListener, Continuation, li.n_2, t9.c_2, o4.o0_2, g2.j_2, o4.f1_2, org.telegram.ui.Cells.UserRowActionListener, ItemTapListener, org.telegram.ui.ActionBar.AlertDialog.OnButtonClickListener, DialogSelectionDelegate, org.telegram.ui.ScheduleTimeCallback, org.telegram.ui.Components.ViewDragCallback, RequestErrorHandler, app.spans.ResultCallback {
    /**
     * Chooses the branch inside every callback that switches on it; the two special constructors
     * fix this to 25 and 7.
     */
    public final int kind;
    public final Object owner;
    public final Object argument;

    /**
     * The pairing of kind with owner and argument types is unchecked here, so a wrong pairing
     * shows up later as a ClassCastException inside the callback.
     */
    public CallbackDispatcher(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    /**
     * Kind 11: the highlighting of a code block arrived (on the highlighter's worker): its style
     * ranges go onto the text, which then goes to the block's callback on the UI thread.
     */
    @Override
    public void onResult(app.core.MultiRoleHandler result) {
        // For kind 11 the owner is the code text and the argument is the block's callback; when
        // result.primary is null the text still goes on, only without styles.
        SpannableString text = (SpannableString) this.owner;
        if (result.primary != null) {
            app.spans.SpanCache.applyStyleRanges(text, text.length(), (com.google.android.gms.internal.play_billing.v) result.primary);
        }
        AndroidUtilities.runOnUIThread(new DispatchRunnable(26, this.argument, text));
    }

    /**
     * Every branch casts the owner to ContactSessionManager and hands its outcome to the consumer
     * in argument; IO, security and JSON failures propagate out of run, so the consumer is then
     * never called.
     */
    @Override
    public void run() throws IOException, GeneralSecurityException, JSONException {
        int i = this.kind;
        switch (i) {
            case 0:
                ContactSessionManager contactSessionManager = (ContactSessionManager) this.owner;
                ((ResultConsumer) this.argument).accept(contactSessionManager.syncDeviceProof());
                break;
            case 1:
                ContactSessionManager contactSessionManager2 = (ContactSessionManager) this.owner;
                ResultConsumer consumer = (ResultConsumer) this.argument;
                // A response without a "members" array makes getJSONArray throw. Each member gets
                // a "localAlias" copied from the stored "sponsorshipAliases" object by its id, or
                // "" when none is stored: member id "7" with aliases {"7":"Office"} gets "Office",
                // member "8" gets "".
                JSONArray members = contactSessionManager2.apiClient.requestApi("registration/trust", null, true, true).getJSONArray("members");
                JSONObject aliases = contactSessionManager2.getOrCreateObject("sponsorshipAliases");
                for (int i6 = 0; i6 < members.length(); i6++) {
                    JSONObject member = members.getJSONObject(i6);
                    member.put("localAlias", aliases.optString(member.getString("id"), ""));
                }
                consumer.accept(members);
                break;
            case 2:
                ContactSessionManager contactSessionManager3 = (ContactSessionManager) this.owner;
                ((ResultConsumer) this.argument).accept(contactSessionManager3.apiClient.requestApi("registration/directory", null, true, true).getJSONArray("links"));
                break;
            case 3:
                ContactSessionManager contactSessionManager4 = (ContactSessionManager) this.owner;
                TaskConsumer taskConsumer = (TaskConsumer) this.argument;
                // The sync runs before the scan, so the filter below reads contactsById as it
                // stands after that call.
                contactSessionManager4.syncDirectory();
                ArrayList arrayList = new ArrayList();
                for (ContactCard officeMembership : (Collection<ContactCard>) contactSessionManager4.contactsById.values()) {
                    // A card is kept only if it passes isPermitted and its pin state is exactly 2;
                    // the list follows the iteration order of contactsById.values().
                    if (contactSessionManager4.isPermitted(officeMembership) && contactSessionManager4.getPinState(officeMembership) == 2) {
                        arrayList.add(officeMembership);
                    }
                }
                taskConsumer.accept(arrayList);
                break;
            default:
                // Kind 4 and any other unlisted kind: clearSession runs inside try and logout in
                // finally, so logout is attempted even when clearing throws.
                ContactSessionManager contactSessionManager5 = (ContactSessionManager) this.owner;
                ResultConsumer consumer2 = (ResultConsumer) this.argument;
                PrivateServiceClient privateServiceClient = contactSessionManager5.apiClient;
                try {
                    contactSessionManager5.clearSession();
                } finally {
                    try {
                        privateServiceClient.logout();
                    } catch (Exception ignored) {
                        // A failed logout does not stop the session from being cleared.
                    }
                }
                // Reached only when clearSession returned normally; a logout failure alone still
                // yields TRUE.
                consumer2.accept(Boolean.TRUE);
                break;
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 15: {
                o4.h1_2 impl = (o4.h1_2) this.owner;
                d2.v1_2 parameters = (d2.v1_2) this.argument;
                o4.l1_2 player = (o4.l1_2) obj;
                // With no overrides the parameters go to the player unchanged.
                g9.l0_2 overrides = parameters.H;
                if (!overrides.isEmpty()) {
                    // Swap each override's group for the stored one when both match.
                    d2.u1_2 builder = parameters.a().c();
                    Iterator iterator = overrides.e_3().n_3();
                    while (iterator.hasNext()) {
                        d2.r1_2 override = (d2.r1_2) iterator.next();
                        d2.q1_2 group = override.a;
                        // An override is replaced only when the map reached through impl.d_2.n
                        // holds an entry for group.b whose a field equals the override group's a
                        // field; otherwise the original override is copied into the builder as it
                        // is.
                        d2.q1_2 mapped = (d2.q1_2) impl.d_2.n.get(group.b);
                        if (mapped != null && override.a.a == mapped.a) {
                            builder.a(new d2.r1_2(mapped, override.b));
                            continue;
                        }
                        builder.a(override);
                    }
                    parameters = builder.b();
                }
                player.i0(parameters);
                break;
            }
            case 16: {
                o4.h1_2 impl = (o4.h1_2) this.owner;
                o4.v controller = (o4.v) this.argument;
                // The reference in impl.a may be empty; the session is called only when it is
                // present and its j() check is false.
                o4.e0_2 session = (o4.e0_2) impl.a.get();
                if (session != null && !session.j()) {
                    session.g(controller, false);
                }
                break;
            }
            default: {
                o4.h1_2 impl = (o4.h1_2) this.owner;
                Surface surface = (Surface) this.argument;
                o4.l1_2 player = (o4.l1_2) obj;
                // Throws NullPointerException when impl.a holds nothing, before the player or
                // impl.i is touched.
                Objects.requireNonNull(impl.a.get());
                // A null surface clears both the player's output and impl.i; otherwise the new
                // wrapper is stored in impl.i first and that same object is handed to the player,
                // so the two stay in step.
                if (surface == null) {
                    player.S(null);
                    impl.i = null;
                } else {
                    impl.i = new o4.g1_2(surface);
                    player.S(impl.i);
                }
                break;
            }
        }
    }

    /**
     * Fixes kind 25 for the row-action callback e(), which reads the owner as the pick delegate
     * and the argument as the user.
     */
    public CallbackDispatcher(UserPickDelegate delegate, org.telegram.ui.Cells.TextBubbleCell cell, TLRPC.User user) {
        this.kind = 25;
        this.owner = delegate;
        this.argument = user;
    }

    /**
     * Fixes kind 7, which invoke() serves through its default branch using only the owner.
     */
    public CallbackDispatcher(l2.a_2 eventTime, Object obj, long j) {
        this.kind = 7;
        this.owner = eventTime;
        this.argument = obj;
    }

    /**
     * Hands the request error to the chat fragment with the captured context and answers false for
     * every error.
     */
    @Override
    public boolean a(TLRPC.TL_error error) {
        ChatFragment.Q0((ChatFragment) this.owner, (Context) this.argument, error);
        return false;
    }

    /**
     * Kind 27 sends the captured Uri as a file; any other kind sends the captured string as a text
     * message. Both forward the boolean and the first int from the schedule callback unchanged.
     */
    @Override
    public void A(int i, int i2, boolean z) {
        int i3 = this.kind;
        Object obj = this.owner;
        switch (i3) {
            case 27:
                ChatFragment fragment = (ChatFragment) obj;
                Uri uri = (Uri) this.argument;
                fragment.D8();
                MediaFileSender.Y(fragment.getAccountInstance(), uri, fragment.dialogId, fragment.O5, fragment.w4, null, fragment.Q5, z, i, fragment.X8());
                break;
            default:
                ChatFragment fragment2 = (ChatFragment) obj;
                String str = (String) this.argument;
                fragment2.getSendMessagesHelper().sendMessage(SendMessageParams.of(str, fragment2.dialogId, fragment2.O5, fragment2.w4, null, false, null, null, null, z, i, 0, null, false));
                // The input field is emptied only after the send request is queued, and C9(false)
                // runs after that.
                fragment2.k0.setFieldText("");
                fragment2.C9(false);
                break;
        }
    }

    /**
     * The task's outcome is not inspected: success or failure, the captured intent goes to the
     * owner.
     */
    @Override
    public void onComplete(Task task) {
        ((la.g_2) this.owner).a((Intent) this.argument);
    }

    /**
     * Forwards the captured data to the listener together with a new k2.w_2 built from the
     * incoming flags and source.e_2.
     */
    @Override
    public void c(Object obj, d2.u_2 flags) {
        l2.f_2 source = (l2.f_2) this.owner;
        d2.g1_2 data = (d2.g1_2) this.argument;
        ((l2.b_2) obj).j(data, new k2.w_2(flags, source.e_2));
    }

    @Override
    public void f(k2.w_2 result) {
        switch (this.kind) {
            case 10: {
                SpannableString text = (SpannableString) this.owner;
                org.telegram.ui.ExceptionRowHighlighter target = (org.telegram.ui.ExceptionRowHighlighter) this.argument;
                // Kind 10 hands the result to UiTask kind 9 for h0_2 targets; every other kind
                // uses UiTask kind 10 for fi.TextResultReceiver targets.
                AndroidUtilities.runOnUIThread(new UiTask(9, text, result, target));
                break;
            }
            default: {
                SpannableString text = (SpannableString) this.owner;
                fi.TextResultReceiver target = (fi.TextResultReceiver) this.argument;
                // The result is posted to the UI thread rather than delivered on the calling
                // thread.
                AndroidUtilities.runOnUIThread(new UiTask(10, text, result, target));
                break;
            }
        }
    }

    /**
     * Kind 13 passes stub.h.t to the captured object's f. Any other kind looks up a queue item by
     * media id in the player's timeline.
     */
    @Override
    public void d(o4.v vVar) {
        switch (this.kind) {
            case 13:
                o4.p0_2 stub = (o4.p0_2) this.owner;
                ((o4.d) this.argument).f(stub.h.t);
                break;
            default:
                o4.p0_2 stub2 = (o4.p0_2) this.owner;
                p4.h queueItem = (p4.h) this.argument;
                String mediaId = queueItem.a;
                // A null or empty media id only logs and returns.
                if (TextUtils.isEmpty(mediaId)) {
                    g2.a_2.l("MediaSessionLegacyStub", "onRemoveQueueItem(): Media ID shouldn't be null");
                } else {
                    o4.l1_2 playerInternal = stub2.h.t;
                    // Without command 17 available the timeline cannot be read, so the request is
                    // logged and dropped.
                    if (playerInternal.n0(17)) {
                        d2.p1_2 timeline = playerInternal.z0();
                        d2.o1_2 timelineWindow = new d2.o1_2();
                        // One window object is refilled for each index. The first window whose id
                        // matches gets Q(index) and the method returns: with ids [a, b, c] and id
                        // "b", Q(1) is called; with no match nothing happens.
                        for (int i3 = 0; i3 < timeline.o(); i3++) {
                            if (TextUtils.equals(timeline.m(i3, timelineWindow, 0L).c.a, mediaId)) {
                                playerInternal.Q(i3);
                                return;
                            }
                        }
                    } else {
                        g2.a_2.l("MediaSessionLegacyStub", "Can't remove item by ID without COMMAND_GET_TIMELINE being available");
                    }
                }
                break;
        }
    }

    /**
     * Kind 22 dismisses the dialog before calling a0 on the anchor view; kind 24 passes the
     * captured link with the parent activity to sf.c_2.p; any other kind passes the captured chat
     * to CommunityChatPickerFragment.Z.
     */
    @Override
    public void onClick(org.telegram.ui.ActionBar.AlertDialog dialog, int i) {
        int i2 = this.kind;
        Object obj = this.argument;
        Object obj2 = this.owner;
        switch (i2) {
            case 22:
                org.telegram.ui.ListScreenFragment fragment = (org.telegram.ui.ListScreenFragment) obj2;
                View anchor = (View) obj;
                dialog.dismiss();
                fragment.a0(anchor, true);
                break;
            case 24:
                InviteLinkListFragment fragment2 = (InviteLinkListFragment) obj2;
                String link = (String) obj;
                sf.c_2.p(fragment2.getParentActivity(), link, true);
                break;
            default:
                CommunityChatPickerFragment.Z((CommunityChatPickerFragment) obj2, (TLRPC.Chat) obj);
                break;
        }
    }

    /**
     * Both branches have the same shape: when the session's j() check is true they return qd_2.b
     * of r1_2(-100) at once without calling the delegate; otherwise the delegate's result is
     * chained through g2.m0.g0 with an la.n_2 of kind 2 or 3 that carries the session, the
     * controller and the next step.
     */
    @Override
    public Object j(o4.e0_2 mediaSession, o4.v controllerInfo, int i) {
        int kind = this.kind;
        Object obj = this.owner;
        switch (kind) {
            case 18:
                o4.f1_2 delegate = (o4.f1_2) obj;
                o4.v0_2 next = (o4.v0_2) this.argument;
                return mediaSession.j() ? qd_2.b(new o4.r1_2(-100)) : g2.m0.g0((l9.y_2) delegate.j(mediaSession, controllerInfo, i), new la.n_2(2, mediaSession, controllerInfo, next));
            default:
                o4.f1_2 delegate2 = (o4.f1_2) obj;
                o4.e1_2 next2 = (o4.e1_2) this.argument;
                return mediaSession.j() ? qd_2.b(new o4.r1_2(-100)) : g2.m0.g0((l9.y_2) delegate2.j(mediaSession, controllerInfo, i), new la.n_2(3, mediaSession, controllerInfo, next2));
        }
    }

    /**
     * Ordinal 0 hands the user to the delegate even when it is null. Ordinal 3 needs a non-null
     * user and opens a chat for its id only if checkCanOpenChat allows it. Every other ordinal is
     * ignored.
     */
    @Override
    public void e(org.telegram.ui.UserRowAction action) {
        UserPickDelegate delegate = (UserPickDelegate) this.owner;
        TLRPC.User user = (TLRPC.User) this.argument;
        int ordinal = action.ordinal();
        if (ordinal != 0) {
            if (ordinal == 3 && user != null) {
                Bundle bundle = new Bundle();
                bundle.putLong("user_id", user.id);
                if (delegate.a.n.getMessagesController().checkCanOpenChat(bundle, delegate.a.n, null, null)) {
                    delegate.a.n.presentFragment(new ChatFragment(bundle));
                    return;
                }
                return;
            }
            return;
        }
        delegate.a(user);
    }

    /**
     * Closes the picker first, then merges each picked dialog into fragment.d by id: an existing
     * entry is reused and a missing one is appended, so picking an existing id twice adds nothing.
     * entry ends as the entry of the last picked dialog. Example: picks 5 and 9 with only 5
     * present append 9 and leave entry on the new 9 entry. The list is saved and redrawn even for
     * an empty pick, and true is returned every time.
     */
    @Override
    public boolean handleSelection(DialogsActivity oxVar, ArrayList arrayList, CharSequence charSequence, boolean z, boolean z2, int i, int i2, TopicsListFragment db1Var) {
        ChatExceptionsFragment fragment = (ChatExceptionsFragment) this.owner;
        DialogsActivity picker = (DialogsActivity) this.argument;
        ArrayList rows = fragment.c;
        picker.finishFragment();
        int i3 = 0;
        org.telegram.messenger.PickedDialog entry = null;
        for (int i4 = 0; i4 < arrayList.size(); i4++) {
            boolean found = false;
            for (int i5 = 0; i5 < fragment.d.size(); i5++) {
                if (((org.telegram.messenger.PickedDialog) fragment.d.get(i5)).a == ((DialogTopic) arrayList.get(i4)).a) {
                    entry = (org.telegram.messenger.PickedDialog) fragment.d.get(i5);
                    found = true;
                    break;
                }
            }
            if (!found) {
                // New entries get 3 when C7.c(e) reports 2 for this fragment, else 2; this is
                // re-evaluated for each new entry.
                int i6 = fragment.getMessagesController().C7.c(fragment.e) == 2 ? 3 : 2;
                ArrayList entries = fragment.d;
                org.telegram.messenger.PickedDialog newEntry = new org.telegram.messenger.PickedDialog(((DialogTopic) arrayList.get(i4)).a, i6);
                entries.add(newEntry);
                entry = newEntry;
            }
        }
        fragment.getMessagesController().C7.h(fragment.e, fragment.d);
        fragment.Y();
        if (entry != null) {
            // Scroll to the row of the last handled entry, or to the top if it has none.
            while (true) {
                if (i3 >= rows.size()) {
                    i3 = 0;
                    break;
                }
                // Rows whose c is null carry no entry and are skipped.
                if (((ChatExceptionRow) rows.get(i3)).c == null || ((ChatExceptionRow) rows.get(i3)).c.a != entry.a) {
                    i3++;
                } else {
                    break;
                }
            }
            // The highlight is posted 150 ms after the scroll request is made.
            fragment.b.v0(i3);
            AndroidUtilities.runOnUIThread(new org.telegram.ui.ExceptionRowHighlighter(5, fragment, entry), 150L);
        }
        return true;
    }

    /**
     * Kind 6 reports an event with the captured argument; any other kind reports the first
     * rendered frame for the captured event time.
     */
    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 6:
                ((l2.b_2) obj).D((l2.a_2) this.owner, (w2.b0_2) this.argument);
                break;
            default:
                ((l2.b_2) obj).onRenderedFirstFrame((l2.a_2) this.owner);
                break;
        }
    }

    /**
     * Removes the captured key from holder.b while holding holder's monitor and returns the
     * incoming task itself, so whatever follows this continuation sees the original task.
     */
    @Override
    public Object then(Task task) {
        la.h holder = (la.h) this.owner;
        String key = (String) this.argument;
        synchronized (holder) {
            ((a0.f_2) holder.b).remove(key);
            return task;
        }
    }

    /**
     * The key comes from the owner and the value is chosen by the extractor's own a field, not by
     * this object's kind; the value stays "" when nothing is found.
     */
    @Override
    public Object H1(si.f_2 container) {
        m6.h extractor = (m6.h) this.argument;
        String key = (String) this.owner;
        Context context = container.a(Context.class);
        int i = extractor.a;
        String value = "";
        switch (i) {
            case 4:
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    value = String.valueOf(applicationInfo.targetSdkVersion);
                }
                break;
            case 5:
                value = FirebaseCommonRegistrar.a(context);
                break;
            case 6:
                int i3 = Build.VERSION.SDK_INT;
                // The checks run in order, so a device reporting both the television and watch
                // features yields "tv"; the embedded feature is checked only on API 26 and above,
                // and a device with none of them keeps "".
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
                    value = "tv";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    value = "watch";
                } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
                    value = "auto";
                } else if (i3 >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
                    value = "embedded";
                }
                break;
            default:
                // With no recorded installer the value stays "" and FirebaseCommonRegistrar.b is
                // not called.
                String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
                if (installerPackageName != null) {
                    value = FirebaseCommonRegistrar.b(installerPackageName);
                }
                break;
        }
        return new na.a_2(key, value);
    }

    /**
     * Fixed answers: the picker never intercepts, and these drag hooks return false or do nothing.
     */
    @Override
    public boolean shouldIntercept(DialogsActivity oxVar) {
        return false;
    }

    @Override
    public boolean T(View view) {
        return false;
    }

    @Override
    public boolean F() {
        return false;
    }

    @Override
    public void C(View view, float f, float f2) {
    }

    /**
     * When viewer.V is set, the condition also moves the position down by one, and a position that
     * becomes negative ends the tap; when V is null the position is left as given.
     */
    @Override
    public void onItemTap(float f, float f2, int i, View view) {
        org.telegram.ui.ArticleOverlay viewer = (org.telegram.ui.ArticleOverlay) this.owner;
        org.telegram.ui.ArticleListView listView = (org.telegram.ui.ArticleListView) this.argument;
        if (viewer.V == null || (i = i - 1) >= 0) {
            // An active text selection is cleared and the tap is consumed; an inactive one is
            // cleared too, and the tap goes on.
            ArticleTextSelection helper = viewer.a1;
            if (helper != null) {
                if (helper.x()) {
                    viewer.a1.f(false);
                    return;
                }
                viewer.a1.f(false);
            }
            org.telegram.ui.ArticleAdapter adapter = listView.getAdapter();
            if ((view instanceof org.telegram.ui.ArticleFooterView) && adapter.P != null) {
                org.telegram.ui.ArticleFooterView cell = (org.telegram.ui.ArticleFooterView) view;
                // The footer reacts only when S0 is 0, the tap is not in the left half of a cell
                // whose c flag is set, and its d flag is clear.
                if (viewer.S0 == 0 && ((!cell.c || !(f < ((float) (view.getMeasuredWidth() / 2)))) && !cell.d)) {
                    TLObject object = AccountManager.getInstance(viewer.i0_3).f2("previews");
                    if (!(object instanceof TLRPC.TL_user)) {
                        int account = UserConfigStore.selectedAccount;
                        long id = adapter.P.id;
                        viewer.Z(true);
                        TLRPC.TL_contacts_resolveUsername request = new TLRPC.TL_contacts_resolveUsername();
                        request.username = "previews";
                        // The request id stored in S0 makes the S0 == 0 check fail, so further
                        // footer taps are ignored until S0 is reset.
                        viewer.S0 = ConnectionsManager.getInstance(account).sendRequest(request, new PreviewsBotCallback(viewer, account, id));
                        return;
                    }
                    viewer.N(adapter.P.id, (TLRPC.User) object);
                    return;
                }
            } else if (i >= 0 && i < adapter.d.size()) {
                TL_iv.PageBlock pageBlock = (TL_iv.PageBlock) adapter.d.get(i);
                // Unwraps through ArticleOverlay.x and a NestedPageBlock layer before matching the
                // block type.
                TL_iv.PageBlock innerBlock = org.telegram.ui.ArticleOverlay.x(pageBlock);
                if (innerBlock instanceof org.telegram.ui.NestedPageBlock) {
                    innerBlock = ((org.telegram.ui.NestedPageBlock) innerBlock).b;
                }
                if (innerBlock instanceof TL_iv.pageBlockChannel) {
                    TL_iv.pageBlockChannel channelBlock = (TL_iv.pageBlockChannel) innerBlock;
                    TLRPC.Chat chat = channelBlock.channel;
                    AccountManager.getInstance(viewer.i0_3).y3(chat, viewer.X, 2, null);
                    viewer.m(false, true);
                    return;
                }
                if (innerBlock instanceof org.telegram.ui.RelatedArticleBlock) {
                    org.telegram.ui.RelatedArticleBlock articleBlock = (org.telegram.ui.RelatedArticleBlock) innerBlock;
                    viewer.O(articleBlock.a.articles.get(articleBlock.b).url, null, null);
                    return;
                }
                if (innerBlock instanceof TL_iv.pageBlockDetails) {
                    View detailsView = org.telegram.ui.ArticleOverlay.w(view);
                    if (detailsView instanceof org.telegram.ui.m1) {
                        viewer.d_2 = null;
                        viewer.f = null;
                        // A block that is missing from adapter.e is left unchanged, after d_2 and
                        // f have already been cleared.
                        if (adapter.e.indexOf(pageBlock) < 0) {
                            return;
                        }
                        TL_iv.pageBlockDetails details = (TL_iv.pageBlockDetails) innerBlock;
                        details.open = !details.open;
                        int oldCount = adapter.b();
                        adapter.M();
                        // The change in item count after M() rebuilds the list gives the span to
                        // notify: 10 items before and 13 after opening gives 3, passed to o at
                        // position i + 1; closing uses p at the same position.
                        int changed = Math.abs(adapter.b() - oldCount);
                        org.telegram.ui.m1 detailsCell = (org.telegram.ui.m1) detailsView;
                        detailsCell.f.a(details.open ? 0.0f : 1.0f);
                        detailsCell.invalidate();
                        if (changed != 0) {
                            if (details.open) {
                                adapter.o(i + 1, changed);
                            } else {
                                adapter.p(i + 1, changed);
                            }
                        }
                    }
                }
            }
        }
    }
}
