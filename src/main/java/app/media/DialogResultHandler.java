/*
 * Routes action bar menu clicks for many screens through one listener class: the kind given to the
 * constructor picks a switch branch, which casts target to that screen's type and acts on the
 * clicked item id. In most branches id -1 closes, finishes or backs out of the screen, while other
 * ids trigger actions such as saving, searching, editing or deleting. A kind paired with a target
 * of the wrong type fails with a ClassCastException on the first click. Any kind not listed,
 * including negatives and values above 28, falls to the wallet branch, and ids a branch does not
 * check are ignored.
 */
package app.media;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

import app.callback.DelegatingCallback;
import app.community.CommunityDialog;
import app.community.CommunityFragment;
import app.community.CommunityInfoFragment;
import app.community.FolderListView;
import app.community.LinkedCommunitiesFragment;
import app.community.ScreenPage;
import app.credentials.callback.ProfileUpdateAction;
import app.dispatch.ConfirmCallback;
import app.misc.NotificationsFragment;
import app.misc.SettingsFragment;
import app.ui.BusinessAwayFragment;
import app.ui.BusinessBotFragment;
import app.ui.BusinessBotFragment2;
import app.ui.BusinessChatFragment;
import app.ui.BusinessGreetingFragment;
import app.ui.BusinessIntroFragment;
import app.ui.BusinessLinksFragment;
import app.ui.BusinessQuickRepliesFragment;
import app.ui.BusinessRepliesFragment;
import app.ui.QuickReply;
import app.ui.QuickReplyStore;
import app.ui2.AccessRequestFragment;
import app.ui2.ActionRunnable;
import app.ui2.KodDelaSettingsFragment;
import app.ui2.ChatListFragment;
import app.ui2.ContactSessionManager;
import app.ui2.FailureConsumer;
import app.ui2.ProfileEditFragment;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.QuickReplyMessage;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ExclusionsFragment;
import org.telegram.ui.FilterSettingsFragment;
import org.telegram.ui.InviteLinksFragment;
import org.telegram.ui.ProxySettingsFragment;
import org.telegram.ui.ThemePreviewFragment;
import org.telegram.ui.WalletFragment;
import org.telegram.ui.WalletTransferFragment;

/**
 * Action bar item handler shared by several screens; {@code kind} selects the target screen.
 */
public final class DialogResultHandler extends MenuItemClickListener {
    /**
     * Fixed at construction; it picks the switch branch, so it must match the runtime type of
     * target.
     */
    public final int kind;
    /**
     * Cast on every click to whatever type the branch for kind expects.
     */
    public final Object target;

    public DialogResultHandler(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(final int n) {
        switch (kind) {
            case 0:
                final ItemPickerPanel panel = (ItemPickerPanel) target;
                if (n == -1) {
                    // Back runs the panel's close action only when one is set; otherwise the click
                    // does nothing.
                    if (panel.closeAction != null) {
                        panel.closeAction.run();
                    }
                    break;
                }
                // Item ids from 10 upwards map to list entries
                if (n >= 10) {
                    // Example: id 12 selects items.get(2), cast to QuickReplyMessage; ids 0 to 9
                    // other than -1 are ignored.
                    panel.select((QuickReplyMessage) panel.items.get(n - 10), false);
                    break;
                }
                break;
            // Kinds 1 to 5 react only to -1, by finishing their fragment.
            case 1: {
                if (n == -1) {
                    ((SettingsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 2: {
                if (n == -1) {
                    ((NotificationsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 3: {
                if (n == -1) {
                    ((LinkedCommunitiesFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 4: {
                if (n == -1) {
                    ((CommunityInfoFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 5: {
                if (n == -1) {
                    ((CommunityFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 6: {
                // Kinds 6 and 8 both reach the CommunityDialog through a ScreenPage; kind 6 adds
                // full dismissal and a search action.
                final CommunityDialog dialog = ((ScreenPage) target).screen;
                if (n == -1) {
                    // When the dialog is set to dismiss on back it closes entirely; otherwise back
                    // leaves the search state and returns the pager to its first page, keeping the
                    // dialog open.
                    if (dialog.dismissOnBack) {
                        dialog.dismiss();
                        break;
                    }
                    dialog.mainSearchAnimator.a(false, true);
                    dialog.pager.switchToPage(0);
                    break;
                } else if (n == 3) {
                    // Id 3 opens the results search: the overlay shows, search mode is turned off,
                    // any filter is dropped, and the input is cleared and focused before the
                    // keyboard is shown for it.
                    dialog.overlayView.setVisible(true, true);
                    dialog.setSearchMode(false);
                    dialog.filterQuery = null;
                    dialog.resultsSearchAnimator.a(true, true);
                    dialog.resultsSearchField.r.getText().clear();
                    dialog.resultsSearchField.r.requestFocus();
                    AndroidUtilities.showKeyboard(dialog.resultsSearchField.r);
                    break;
                }
                break;
            }
            case 7: {
                // Kind 7 reaches the dialog through a FolderListView and has no back branch, so -1
                // does nothing here.
                final CommunityDialog dialog2 = ((FolderListView) target).host2;
                if (n == 2) {
                    // Id 2 has the parent fragment present the info screen for this community,
                    // passing its id under "community_id", and only then dismisses the dialog.
                    final Bundle args = new Bundle();
                    args.putLong("community_id", dialog2.communityId);
                    dialog2.parentFragment.presentFragment(new CommunityInfoFragment(args));
                    dialog2.dismiss();
                    break;
                } else if (n == 3) {
                    // Id 3 opens search the same way kind 6 does, on the folder overlay and main
                    // field, and also restarts the search controller scoped to this community
                    // after the stored query is set to null.
                    dialog2.folderOverlay.setVisible(true, true);
                    dialog2.setSearchMode(false);
                    TextUtils.isEmpty(dialog2.searchQuery);
                    dialog2.searchQuery = null;
                    dialog2.searchController.h(0L, dialog2.communityId, 0L, 0L, null, false, null, true);
                    dialog2.mainSearchField.r.getText().clear();
                    dialog2.mainSearchField.r.requestFocus();
                    AndroidUtilities.showKeyboard(dialog2.mainSearchField.r);
                    break;
                }
                break;
            }
            case 8: {
                final CommunityDialog dialog3 = ((ScreenPage) target).screen;
                if (n == -1) {
                    // Unlike kind 6, back here never dismisses the dialog; it always returns to
                    // the first page.
                    dialog3.mainSearchAnimator.a(false, true);
                    dialog3.pager.switchToPage(0);
                    break;
                }
                break;
            }
            case 9: {
                // Kinds 9 to 14 share one pattern: back finishes only when onBackPressed(true)
                // returns true, so the screen can keep itself open, and id 1 runs that screen's
                // save method.
                final BusinessBotFragment businessBot = (BusinessBotFragment) target;
                if (n == -1) {
                    if (businessBot.onBackPressed(true)) {
                        businessBot.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessBot.saveBot();
                        break;
                    }
                    break;
                }
            }
            case 10: {
                final BusinessGreetingFragment businessGreet = (BusinessGreetingFragment) target;
                if (n == -1) {
                    if (businessGreet.onBackPressed(true)) {
                        businessGreet.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessGreet.saveGreeting();
                        break;
                    }
                    break;
                }
            }
            case 11: {
                final BusinessAwayFragment businessAway = (BusinessAwayFragment) target;
                if (n == -1) {
                    if (businessAway.onBackPressed(true)) {
                        businessAway.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessAway.saveAway();
                        break;
                    }
                    break;
                }
            }
            case 12: {
                final BusinessBotFragment2 businessBot2 = (BusinessBotFragment2) target;
                if (n == -1) {
                    if (businessBot2.onBackPressed(true)) {
                        businessBot2.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessBot2.saveBotSettings();
                        break;
                    }
                    break;
                }
            }
            case 13: {
                final BusinessIntroFragment businessIntro = (BusinessIntroFragment) target;
                if (n == -1) {
                    if (businessIntro.onBackPressed(true)) {
                        businessIntro.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessIntro.saveIntro();
                        break;
                    }
                    break;
                }
            }
            case 14: {
                final BusinessLinksFragment businessLinks = (BusinessLinksFragment) target;
                if (n == -1) {
                    if (businessLinks.onBackPressed(true)) {
                        businessLinks.finishFragment();
                        break;
                    }
                    break;
                } else {
                    if (n == 1) {
                        businessLinks.saveLinks();
                        break;
                    }
                    break;
                }
            }
            case 15: {
                // Kinds 15, 17, 18, 20 and 22 to 28 only finish their fragment on back.
                if (n == -1) {
                    ((BusinessQuickRepliesFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 16: {
                final BusinessRepliesFragment businessReplies = (BusinessRepliesFragment) target;
                final ArrayList<Integer> selected = businessReplies.selectedIds;
                // Back clears a non-empty selection instead of leaving; only with nothing selected
                // does it finish the screen.
                if (n == -1) {
                    if (selected.isEmpty()) {
                        businessReplies.finishFragment();
                        break;
                    }
                    BusinessRepliesFragment.clearSelection(businessReplies);
                    break;
                } else if (n == 1) {
                    // Editing needs exactly one selected reply; with none or several selected, or
                    // if the id is not found in the account's store, the click does nothing. The
                    // reply id is passed on to AccountCallback.
                    if (selected.size() == 1) {
                        final int intValue = selected.get(0);
                        final QuickReply byId = QuickReplyStore.getInstance(BusinessRepliesFragment.getAccount(businessReplies)).findReply(intValue);
                        if (byId != null) {
                            BusinessRepliesFragment.showReplyEditor(businessReplies.getParentActivity(),
                                    BusinessRepliesFragment.getAccount(businessReplies), null, byId, businessReplies.getResourceProvider(),
                                    new AccountCallback(this, intValue, 2));
                            break;
                        }
                        break;
                    }
                    break;
                } else {
                    if (n == 2) {
                        // Id 2 asks for confirmation, with title and message pluralised by the
                        // selection size; only the positive button gets a callback, and that
                        // callback routes back through this class.
                        final AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(0, businessReplies.getParentActivity(),
                                businessReplies.getResourceProvider());
                        deleteBuilder.dialog.title =
                                LocaleController.formatPluralString(selected.size(), "BusinessRepliesDeleteTitle");
                        deleteBuilder.dialog.message =
                                LocaleController.formatPluralString(selected.size(), "BusinessRepliesDeleteMessage");
                        deleteBuilder.setPositiveButton(LocaleController.getString(2131746321, null), new DelegatingCallback(this, 4));
                        deleteBuilder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                        businessReplies.showDialog(deleteBuilder.dialog);
                        break;
                    }
                    break;
                }
            }
            case 17: {
                if (n == -1) {
                    ((BusinessChatFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 18: {
                if (n == -1) {
                    ((AccessRequestFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 19: {
                final ChatListFragment chatListFragment = (ChatListFragment) target;
                // Kind 19 finishes on back and runs the fragment's call action on id 1; the checks
                // are separate ifs, but one id cannot match both.
                if (n == -1) {
                    chatListFragment.finishFragment();
                }
                if (n == 1) {
                    ((ActionRunnable) chatListFragment.callAction).run();
                    break;
                }
                break;
            }
            case 20: {
                if (n == -1) {
                    ((ChatListFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 21: {
                final ProfileEditFragment profileEdit = (ProfileEditFragment) target;
                // Back is ignored while a save is in flight, so the screen cannot close
                // mid-request.
                if (n == -1 && !profileEdit.saving) {
                    profileEdit.finishFragment();
                }
                // Saving needs a change and no save already running; the trimmed name is checked
                // first, and an empty one sets an error on the field and stops there.
                if (n == 1 && profileEdit.changed && !profileEdit.saving) {
                    final String trim = profileEdit.nameField.getText().toString().trim();
                    if (trim.isEmpty()) {
                        profileEdit.nameField.setError("\u0412\u0432\u0435\u0434\u0438\u0442\u0435 \u043e\u0442\u043e\u0431\u0440\u0430\u0436\u0430\u0435\u043c\u043e\u0435 \u0438\u043c\u044f");
                        break;
                    }
                    // saving is set and the done button disabled before the async call, so further
                    // taps fail the !saving checks.
                    profileEdit.saving = true;
                    profileEdit.updateDoneButton(false);
                    final ContactSessionManager sessionManager = profileEdit.model;
                    final String profileId = profileEdit.profileId;
                    final ConfirmCallback confirmCallback = new ConfirmCallback(profileEdit, 5);
                    // The same ConfirmCallback goes to the update action and, wrapped in the
                    // failure consumer, to the error path, so both outcomes report to the
                    // fragment.
                    sessionManager.runAsync(new ProfileUpdateAction(sessionManager, trim, profileId, confirmCallback, 14), new FailureConsumer(confirmCallback, 6));
                    break;
                } else {
                    break;
                }
            }
            case 22: {
                if (n == -1) {
                    ((KodDelaSettingsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 23: {
                if (n == -1) {
                    ((ExclusionsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 24: {
                if (n == -1) {
                    ((FilterSettingsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 25: {
                if (n == -1) {
                    ((InviteLinksFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 26: {
                if (n == -1) {
                    ((ThemePreviewFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 27: {
                if (n == -1) {
                    ((ProxySettingsFragment) target).finishFragment();
                    break;
                }
                break;
            }
            case 28: {
                if (n == -1) {
                    ((WalletTransferFragment) target).finishFragment();
                    break;
                }
                break;
            }
            default:
                // Every kind without its own case lands here and is treated as the wallet screen.
                final WalletFragment walletFragment = (WalletFragment) target;
                if (n == -1) {
                    // Back with an active search cancels any running search task and hides and
                    // resets the search panel instead of leaving; only without an active search
                    // does the fragment finish.
                    if (WalletFragment.getSearchState(walletFragment).isActive()) {
                        if (walletFragment.searchTask != null) {
                            walletFragment.searchTask.cancel();
                        }
                        if (walletFragment.searchPanel != null) {
                            walletFragment.searchPanel.setShown(false);
                            walletFragment.searchPanel.reset();
                        }
                    } else {
                        walletFragment.finishFragment();
                    }
                }
                // Id 1 opens settings; ids 3 and 4 both open the transfer screen and differ only
                // in the boolean passed.
                if (n == 1) {
                    WalletFragment.openSettings(walletFragment);
                    break;
                }
                if (n == 3) {
                    WalletFragment.openTransfer(walletFragment, false);
                    break;
                }
                if (n == 4) {
                    WalletFragment.openTransfer(walletFragment, true);
                    break;
                }
                break;
        }
    }
}
