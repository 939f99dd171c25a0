/*
 * Carries a target object and a boolean into a later run(), where kind decides how target is cast
 * and what the flag drives. Many kinds only hide a view when the flag is false. Others show a
 * dialog, reset a web view, pass the flag to static helpers, update chat or theme state, or
 * restart a timer. All three fields are final and set once, so kind must match the runtime type of
 * target or the cast throws ClassCastException.
 */
package app.handlers;

import app.dispatch.RichMessageCallback;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import app.widgets.PanelView;
import app.media.SelectionHost;
import app.widgets.ListPanel;
import app.widgets.ToggleView;
import app.widgets.SettingsHost;

import app.misc.ProgressView;
import app.misc.SheetOwner;

import app.community.ResultCallback;

import app.events.Util;

import app.ui2.SecretChatFragment;

import app.core.ServiceHolder;
import app.core.ServiceState;
import app.core.StateEvent;

import app.services.ServiceCarrier;
import app.util.MultiTypeHolder;
import app.util.ClipboardHelper;

import org.telegram.messenger.camera.CameraController;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.voip.VideoCapturerDevice;
import org.telegram.messenger.voip.VoIPService;
import org.telegram.messenger.voip.VoipAudioManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeItem;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.DraggableRow;
import org.telegram.ui.ActionBar.ChatThemeItem;
import org.telegram.ui.Cells.TextBubbleCell;
import org.telegram.ui.Components.SpeedLimitNotice;
import org.telegram.ui.Components.TimerButtonBar;
import org.telegram.ui.Components.TimerButton;
import org.telegram.ui.Components.m20;
import org.telegram.ui.Components.ThemeEntryList;
import org.telegram.ui.Components.CheckBoxRow;
import org.telegram.ui.Components.ThemeEntry;
import org.telegram.ui.Components.GiftCollectionsMenu;
import org.telegram.ui.Components.so;
import org.telegram.ui.Components.vp0;
import org.telegram.ui.Components.ws0;
import org.telegram.ui.Components.wu;
import org.telegram.ui.Components.zj0;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.ChannelSettingsFragment;
import org.telegram.ui.web.WebViewShowTask;
import org.telegram.ui.web.BotWebView;
import org.telegram.ui.PinnedBarHost;

/**
 * One-shot runnable deferred with a boolean flag; kind selects the action run on target.
 */
public final class FlagDispatcher implements Runnable {
    /**
     * Values 0 to 28 each have a branch; any other value, negatives included, falls to the last
     * else, which casts target to vp0.
     */
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagDispatcher(int k, Object t, boolean f) { kind = k; target = t; flag = f; }

    @Override
    public final void run() {
        if (kind == 0) {
            ResultItemHolder h = (ResultItemHolder) target;
            ConnectionListener l = h.listener;
            // True shows a dialog with a localized message and a RichMessageCallback built on the
            // listener; false passes the item's label straight to onSelect.
            if (flag) new MessageDialog(l.context, LocaleController.getString(2131746693, null), new RichMessageCallback(l, 5)).show();
            else l.onSelect(h.item.label);
        } else if (kind == 1) {
            ListPanel h = (ListPanel) target;
            // Hides the placeholder only for false; the true branch just calls getClass and leaves
            // the view as it is. Kinds 3, 4, 5, 21, 23, 27, 28 and the final else hide their view
            // the same way.
            if (!flag) h.placeholder.setVisibility(View.GONE); else h.getClass();
        } else if (kind == 2) ((PanelView) target).content.setVisibility(flag ? View.VISIBLE : View.GONE);
        else if (kind == 3) {
            SelectionHost h = (SelectionHost) target;
            if (!flag) h.indicator.setVisibility(View.GONE); else h.getClass();
        } else if (kind == 4) { ToggleView h = (ToggleView) target; if (!flag) h.setVisibility(View.GONE); else h.getClass(); }
        else if (kind == 5) {
            SettingsHost h = (SettingsHost) target;
            if (!flag) h.binding.panel.setVisibility(View.GONE); else h.getClass();
        } else if (kind == 6) {
            SheetOwner h = (SheetOwner) target;
            ProgressView p = h.progress; BotWebView web = h.web;
            // Any running animation on the web view is cancelled before a new fade to alpha 0
            // starts, and the progress view is reset to 0 and shown fully opaque.
            if (web.getWebView() != null) { web.getWebView().animate().cancel(); web.getWebView().animate().alpha(0).start(); }
            p.setLoadProgress(0); p.setAlpha(1f); p.setVisibility(View.VISIBLE);
            // For true the bot user is cleared; for false it is looked up by botId in the
            // account's AccountManager, and s is then called with the same account and bot id.
            web.setBotUser(flag ? null : AccountManager.getInstance(h.account).getUser(Long.valueOf(h.botId)));
            if (!flag) web.s(h.account, h.botId);
            // After the reset, a WebViewShowTask with kind 1 is handed to the NotificationCenter
            // instance for web.a0.
            NotificationCenter.getInstance(web.a0).d(new WebViewShowTask(web, 1));
        } else if (kind == 7) ((ResultCallback) target).f(flag, false);
        else if (kind == 8) { SecretChatFragment f = (SecretChatFragment) target; if (f.isResumed) f.showStatus(flag ? "Файл сохранён." : "Не удалось сохранить файл."); }
        else if (kind == 9) {
            ServiceCarrier m = (ServiceCarrier) ((MultiTypeHolder) target).second;
            String tag = Util.tag;
            ServiceState st = ((ServiceHolder) m).state;
            // Posts event 23 only when muted actually changes, so a repeated flag sends no
            // duplicate StateEvent: muted false and flag true sets it and posts once, and a second
            // true posts nothing.
            if (st.muted != flag) { st.muted = flag; st.events.post(23, new StateEvent(1, flag)); }
        } else if (kind == 10) CameraController.g((CameraController) target, flag);
        else if (kind == 11) VideoCapturerDevice.a((VideoCapturerDevice) target, flag);
        else if (kind == 12) VoIPService.u0((VoIPService) target, flag);
        else if (kind == 13) VoipAudioManager.e((AudioManager) target, flag);
        else if (kind == 14) ConnectionsManager.b((ConnectionsManager) target, flag);
        else if (kind == 15) {
            DraggableRow h = (DraggableRow) target;
            h.W = null;
            // Asks the parent to stop intercepting touches so events keep reaching this row.
            // Haptic feedback is given only when flag is true, and B0 is set after U runs.
            if (h.getParent() != null) h.getParent().requestDisallowInterceptTouchEvent(true);
            if (flag) h.performHapticFeedback(0);
            h.U(null, null); h.B0 = true;
        } else if (kind == 16) ((TextBubbleCell) target).E0(flag);
        else if (kind == 17) ClipboardHelper.show((Context) target, LocaleController.getString(flag ? 2131753038 : 2131748392, null));
        else if (kind == 18) {
            PinnedBarHost f = (PinnedBarHost) target; View v = f.b.C1;
            // Unlike the hide-only kinds, this view is hidden when flag is true, and only if it
            // exists.
            if (v != null && flag) v.setVisibility(View.GONE);
        } else if (kind == 19) { ChannelSettingsFragment f = (ChannelSettingsFragment) target; f.H0.autotranslation = flag; f.getMessagesController().putChat(f.H0, false); }
        else if (kind == 20) {
            so h = (so) target; ThemeEntryList eh = h.B1;
            // Returns before any theme state changes when the entry list or its d is missing, or
            // when T is set.
            if (eh == null || eh.d == null || h.T) return;
            h.U0(flag, true);
            ThemeItem chk = null;
            if (h.Q1 != null) {
                h.T1 = true;
                // When P0 is true no wallpaper is passed; when the selected theme item's a is set,
                // r receives null instead of that theme.
                TLRPC.WallPaper wp = h.P0() ? null : h.C1.g;
                ChatThemeItem theme = h.Q1.a;
                if (theme.a) h.C1.r(null, wp, false, flag, false);
                else h.C1.r(theme, wp, false, flag, false);
            }
            // A replacement theme is looked up with J0 only when AndroidUtilities.R1 returns true.
            if (AndroidUtilities.R1()) {
                chk = so.J0(flag);
                // A null result or Theme.currentTheme skips X0. n2 is true when flag differs from E1.
                if (chk != null && chk != Theme.currentTheme) {
                    h.n2 = flag != h.E1;
                    h.X0(chk);
                }
            }
            if (eh.d != null) {
                // Every ThemeEntry gets c = 1 for true or 0 for false, and f() runs once after all
                // are set.
                for (int i2 = 0; i2 < eh.d.size(); i2++) ((ThemeEntry) eh.d.get(i2)).c = flag ? 1 : 0;
                eh.f();
            }
        } else if (kind == 21) { wu h = (wu) target; if (!flag) h.P.setVisibility(View.GONE); }
        else if (kind == 22) { CheckBoxRow h = (CheckBoxRow) target; h.e1(h.E2, flag); }
        else if (kind == 23) {
            m20 h = (m20) target;
            if (!flag) h.r.setVisibility(View.GONE); else h.getClass();
        } else if (kind == 24) {
            TimerButton h = ((TimerButtonBar) target).S0;
            // Does nothing when v0 is set. Otherwise s0 becomes u0 for true or 0 for false, r0
            // takes the current time in milliseconds, and after w and invalidate notification 155
            // is posted with i0_3 and Boolean.FALSE.
            if (h.v0) return;
            // A failing haptic call is caught, so the timer update below still runs.
            try { h.performHapticFeedback(3, 2); } catch (Exception ignored) {}
            AndroidUtilities.g2(h.h.getParentActivity());
            h.s0 = flag ? h.u0 : 0L; h.r0 = System.currentTimeMillis();
            h.t0 = true; h.w(); h.invalidate();
            NotificationCenter.getInstance(h.e).postNotificationName(155, h.i0_3, Boolean.FALSE);
        } else if (kind == 25) { zj0 v = (zj0) target; v.q0(flag ? "shown after a change away" : "shown, height differs", false); }
        else if (kind == 26) { SpeedLimitNotice h = (SpeedLimitNotice) target; h.R.presentFragment(new PremiumPreviewFragment(0, flag ? "upload_speed" : "download_speed")); }
        else if (kind == 27) { ws0 h = (ws0) target; if (!flag) h.z0.setVisibility(View.GONE); else h.getClass(); }
        else if (kind == 28) { GiftCollectionsMenu v = (GiftCollectionsMenu) target; if (!flag) v.j0.D0.setVisibility(View.GONE); else v.getClass(); }
        else { vp0 v = (vp0) target; if (!flag) v.x.D0.setVisibility(View.GONE); else v.getClass(); }
    }
}
