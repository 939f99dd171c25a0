/*
 * Base for the screens an ActionBarLayout stacks. Subclasses override createView and the lifecycle
 * hooks, while the base keeps the view, the action bar, the account index and one tracked dialog.
 * setParentLayout attaches the fragment and gives it its Activity; while parentLayout is null,
 * activity-bound calls return null, false or do nothing. Per-account services are looked up by
 * currentAccount at call time. showDialog, onPause, dismissCurrentDialog and onFragmentDestroy
 * share visibleDialog, so a second dialog is refused while the tracked one still shows.
 */
package org.telegram.ui.ActionBar;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.FragmentPagerHost;
import org.telegram.ui.GalleryAction;

/** A screen hosted by an ActionBarLayout: its view, its action bar, arguments and lifecycle. */
public abstract class BaseFragment {
    /**
     * This counter is static and shared by all fragments, so each new instance takes the next
     * number.
     */
    private static int lastClassGuid;

    public View fragmentView;
    public ActionBar actionBar;
    public Bundle arguments;
    /**
     * This reads the account selected at construction time; later changes to the selection do not
     * follow unless setCurrentAccount is called.
     */
    public int currentAccount = UserConfigStore.selectedAccount;
    public ActionBarLayout parentLayout;
    public Dialog visibleDialog;
    public boolean isFinished;
    /**
     * Numbers start at 1 and follow construction order: the first fragment gets 1 and the second
     * gets 2.
     */
    public final int classGuid = ++lastClassGuid;
    public ThemeResourcesProvider resourceProvider;
    public boolean removingFromStack;
    public boolean hasOwnBackground;
    public FragmentPagerHost menuOverlayHost;

    public BaseFragment() {
    }

    public BaseFragment(Bundle args) {
        arguments = args;
    }

    /**
     * The base returns null. Subclasses build their content here, and performCreateView stores the
     * result in fragmentView.
     */
    public View createView(Context context) {
        return null;
    }

    /**
     * Colours resolve through getResourceProvider, so a resourceProvider set before this runs
     * themes the bar.
     */
    public ActionBar createActionBar(Context context) {
        ActionBar bar = new ActionBar(context, getResourceProvider());
        bar.setBackgroundColor(getThemedColor(Theme.key_actionBarBackground));
        bar.setTitleColor(getThemedColor(Theme.key_titleText));
        return bar;
    }

    public boolean onFragmentCreate() {
        return true;
    }

    public void onFragmentDestroy() {
        // The fragment is marked finished before the dialog closes, so showDialog refuses any
        // dialog requested from here on.
        isFinished = true;
        dismissCurrentDialog();
    }

    public void onResume() {
    }

    public void onPause() {
        // Only a dialog still showing that dismissDialogOnPause accepts is closed. Otherwise
        // visibleDialog stays referenced and can still be closed later.
        if (visibleDialog != null && visibleDialog.isShowing() && dismissDialogOnPause(visibleDialog)) {
            visibleDialog.dismiss();
            visibleDialog = null;
        }
    }

    public boolean onBackPressed() {
        // A real back press passes invoked = true.
        return onBackPressed(true);
    }

    /** False keeps the screen open; with invoked false it only tells, changing nothing. */
    public boolean onBackPressed(boolean invoked) {
        return true;
    }

    /** A swipe back begins: the keyboard goes away. */
    public void onBeginSlide() {
        if (fragmentView != null) {
            // The focused view inside this fragment serves as the anchor for hiding the keyboard.
            AndroidUtilities.hideKeyboard(fragmentView.findFocus());
        }
    }

    /** Whether the dialog shown closes when the screen pauses. */
    public boolean dismissDialogOnPause(Dialog dialog) {
        return true;
    }

    /** Where bulletins of this screen are placed. */
    public org.telegram.ui.Components.Bulletin.Delegate bulletinDelegate;

    public void setBulletinDelegate(org.telegram.ui.Components.Bulletin.Delegate delegate) {
        bulletinDelegate = delegate;
    }

    /** A result nobody else takes: the QR scanner's gallery pick, an attach sheet's photo pick. */
    public void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        // The gallery result is delivered only when the pending action belongs to this fragment.
        // The photo result goes to whatever attach sheet is pending.
        if (requestCode == GalleryAction.REQUEST_CODE && GalleryAction.pending != null && GalleryAction.pending.fragment == this) {
            GalleryAction.pending.onResult(resultCode, data);
        } else if (requestCode == org.telegram.ui.Components.AttachSheet.REQUEST_PHOTO && org.telegram.ui.Components.AttachSheet.pending != null) {
            org.telegram.ui.Components.AttachSheet.pending.onPhotoPicked(resultCode, data);
        }
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        // Without a parent layout there is no activity, and the request is dropped without notice.
        Activity activity = getParentActivity();
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public void setCurrentAccount(int account) {
        // Only the index changes. Services fetched afterwards through the getters use the new
        // account.
        currentAccount = account;
    }

    public void setHasOwnBackground(boolean value) {
        hasOwnBackground = value;
    }

    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onTransitionAnimationEnd(boolean isOpen, boolean backward) {
    }

    public AnimatorSet onCustomTransitionAnimation(boolean isOpen, Runnable callback) {
        return null;
    }

    public void onInsets(int left, int top, int right, int bottom) {
    }

    public void onThemeColorsChanged() {
    }

    public boolean isSupportEdgeToEdge() {
        return false;
    }

    public boolean drawEdgeNavigationBar() {
        return false;
    }

    public int getNavigationBarColor() {
        // By default the navigation bar takes the window background colour.
        return getThemedColor(Theme.key_windowBackgroundWhite);
    }

    public boolean isLightStatusBar() {
        // Luminance above 0.7 counts as light. White (1.0) gives true; mid grey 0x808080 (about
        // 0.22) gives false.
        return Color.luminance(getThemedColor(Theme.key_actionBarBackground)) > 0.7f;
    }

    public void onBecomeFullyVisible() {
    }

    public boolean hasOwnBackground() {
        return hasOwnBackground;
    }

    public void setRemovingFromStack(boolean value) {
        removingFromStack = value;
    }

    /** Builds the view now, for hosts that show the fragment without a layout transition. */
    public View performCreateView(Context context) {
        // An existing action bar, for example one built in setParentLayout, is reused. The content
        // view is rebuilt on every call.
        if (actionBar == null) {
            actionBar = createActionBar(context);
        }
        fragmentView = createView(context);
        return fragmentView;
    }

    public void setSimpleMenuOverlayHost(FragmentPagerHost host) {
        menuOverlayHost = host;
    }

    /** Shows text over the action bar title, with icons on its sides. */
    public void setTitleOverlayText(String text, int leftIcon, int rightIcon) {
        // With null text or no action bar the title stays as it is. The icon arguments are
        // drawable resource ids, and 0 means no icon on that side.
        if (actionBar != null && text != null) {
            actionBar.setTitle(text);
            actionBar.getTitleTextView().setCompoundDrawablesWithIntrinsicBounds(leftIcon, 0, rightIcon, 0);
        }
    }

    public boolean isSwipeBackEnabled(MotionEvent event) {
        return true;
    }

    public boolean canBeginSlide() {
        return true;
    }

    /** Drops the views so the next show creates them again. */
    public void clearViews() {
        // Both views are detached from their current parents so that rebuilt views can be added to
        // a new parent, since a view may have only one parent.
        if (fragmentView != null && fragmentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) fragmentView.getParent()).removeView(fragmentView);
        }
        if (actionBar != null && actionBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) actionBar.getParent()).removeView(actionBar);
        }
        fragmentView = null;
        actionBar = null;
    }

    public Activity getParentActivity() {
        // The activity comes from the parent layout, so this is null while the fragment is
        // detached.
        return parentLayout != null ? parentLayout.activity : null;
    }

    public Context getContext() {
        return getParentActivity();
    }

    public ActionBarLayout getParentLayout() {
        return parentLayout;
    }

    public void setParentLayout(ActionBarLayout layout) {
        // Attaching to the same layout again is a no-op, so its views are not checked or rebuilt.
        if (parentLayout == layout) {
            return;
        }
        parentLayout = layout;
        // Detaching only drops the reference; the views are kept.
        if (layout == null) {
            return;
        }
        // A view built for another layout's context is rebuilt for this one.
        if (fragmentView != null && fragmentView.getContext() != layout.getContext()) {
            clearViews();
        }
        // After clearViews, or on the first attach, the bar is built with the new layout's
        // context.
        if (actionBar == null) {
            actionBar = createActionBar(layout.getContext());
        }
    }

    public View getFragmentView() {
        return fragmentView;
    }

    public ActionBar getActionBar() {
        return actionBar;
    }

    public Bundle getArguments() {
        return arguments;
    }

    public int getCurrentAccount() {
        return currentAccount;
    }

    public int getClassGuid() {
        return classGuid;
    }

    public boolean isFinishing() {
        return isFinished;
    }

    public ThemeResourcesProvider getResourceProvider() {
        return resourceProvider;
    }

    public int getThemedColor(int key) {
        // Every themed colour goes through this fragment's provider, so each screen can carry its
        // own theme.
        return Theme.getColor(key, getResourceProvider());
    }

    public AccountInstance getAccountInstance() {
        // This getter and the service getters below fetch the per-account instance for
        // currentAccount at the moment of the call.
        return AccountInstance.getInstance(currentAccount);
    }

    public AccountManager getMessagesController() {
        return AccountManager.getInstance(currentAccount);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public org.telegram.messenger.AccountMessageHub getMessagesStorage() {
        return org.telegram.messenger.AccountMessageHub.getInstance(currentAccount);
    }

    public NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance(currentAccount);
    }

    public UserConfigStore getUserConfig() {
        return UserConfigStore.getInstance(currentAccount);
    }

    public boolean presentFragment(BaseFragment fragment) {
        // This returns false while detached; otherwise it passes on the layout's answer.
        return parentLayout != null && parentLayout.presentFragment(fragment, false);
    }

    public boolean presentFragment(BaseFragment fragment, boolean removeLast) {
        return parentLayout != null && parentLayout.presentFragment(fragment, removeLast);
    }

    public void finishFragment() {
        // With a parent layout, the layout's closeFragment handles the close; without one, the
        // fragment is destroyed right here.
        if (parentLayout != null) {
            parentLayout.closeFragment(this);
        } else {
            onFragmentDestroy();
        }
    }

    public void removeSelfFromStack() {
        if (parentLayout != null) {
            parentLayout.removeFragmentFromStack(this);
        }
    }

    /** Shows the fragment on its own layout inside a dialog over this screen. */
    public Dialog showAsSheet(BaseFragment fragment, SheetParams params) {
        Activity activity = getParentActivity();
        if (activity == null) {
            return null;
        }
        ActionBarLayout layout = new ActionBarLayout(activity, false);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        // If the fragment is not presented, the dialog is built but never shown, and null is
        // returned.
        if (!layout.presentFragment(fragment)) {
            return null;
        }
        // On dismissal, layout.H() runs first, then the caller's onDismiss if one was given.
        dialog.setOnDismissListener(d -> {
            layout.H();
            if (params != null && params.onDismiss != null) {
                params.onDismiss.run();
            }
        });
        dialog.show();
        // The expanded flag resizes the window to fill the screen, and this runs after show().
        if (params != null && params.expanded && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    public Dialog showDialog(Dialog dialog) {
        return showDialog(dialog, null);
    }

    /** Shows the dialog unless another one is visible or the screen is gone; null when not shown. */
    public Dialog showDialog(Dialog dialog, DialogInterface.OnDismissListener onDismiss) {
        // && binds tighter than ||, so the last test reads "a dialog is tracked and still
        // showing". A tracked dialog that was already dismissed does not block a new one.
        if (dialog == null || isFinished || getParentActivity() == null || visibleDialog != null && visibleDialog.isShowing()) {
            return null;
        }
        // The dialog is recorded before show so that onPause and dismissCurrentDialog can reach
        // it.
        visibleDialog = dialog;
        // A listener the dialog's creator set is still told.
        DialogInterface.OnDismissListener own = dialog instanceof AlertDialog ? ((AlertDialog) dialog).onDismissListener : null;
        // setOnDismissListener replaces any listener the dialog had, so the AlertDialog's own
        // listener was captured above and is chained here.
        dialog.setOnDismissListener(d -> {
            // The field is cleared only if it still points at this dialog, so a late dismiss of an
            // older dialog cannot erase a newer one. It is cleared before the callbacks run, so a
            // callback can show the next dialog at once.
            if (visibleDialog == d) {
                visibleDialog = null;
            }
            if (own != null) {
                own.onDismiss(d);
            }
            if (onDismiss != null) {
                onDismiss.onDismiss(d);
            }
        });
        dialog.show();
        return dialog;
    }

    public Dialog getVisibleDialog() {
        return visibleDialog;
    }

    public void dismissCurrentDialog() {
        if (visibleDialog != null) {
            Dialog dialog = visibleDialog;
            // The field is cleared before dismiss, so the listener's identity check fails and
            // leaves untouched any dialog shown from a dismiss callback.
            visibleDialog = null;
            dialog.dismiss();
        }
    }
}
