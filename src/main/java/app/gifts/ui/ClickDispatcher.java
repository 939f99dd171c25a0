/*
 * Routes clicks from many gift screens through one View.OnClickListener. The constructor stores an
 * integer kind and two objects, and onClick switches on kind, casts target and argument to the
 * types that branch expects, and runs one action. The actions open a sort menu, return selected
 * gifts, flip toggles, pick an offer duration, submit a withdrawal, step and edit an upgrade
 * preview, mark a favorite, or copy links. No state lives here: each branch reads and writes
 * fields on the captured objects. A mismatch between kind and the objects' real types fails with a
 * ClassCastException at the first cast.
 */
package app.gifts.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.gifts.sheets.AttributeSet2;
import app.gifts.sheets.ChatGiftHelper;
import app.gifts.sheets.GiftBottomSheet;
import app.gifts.sheets.GiftDetailSheet;
import app.gifts.sheets.OfferDurationListener;
import app.gifts.sheets.OfferDurationSheet;
import app.gifts.sheets.ToggleState;
import app.gifts.sheets.UpgradeAttributeSelector;
import app.gifts.sheets.UpgradePreviewSheet;
import app.gifts.sheets.UpgradePreviewView;
import app.gifts.sheets.WithdrawSheet;
import app.handlers.TouchHandler;
import app.media.ActionButton;
import app.misc.DismissCallback;
import app.misc.GiftSelectionCallback;
import app.telemetry.LayoutParamsFactory;
import app.ui.TimezoneListFragment;
import app.util.ClipboardHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.regex.Pattern;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Cells.CheckableCell;
import org.telegram.ui.Components.BottomSheetBuilder;
import org.telegram.ui.Components.NumberPicker;
import org.telegram.ui.Components.OptionFormatter;
import org.telegram.ui.Components.PickerContainer;
import org.telegram.ui.Components.ProfileLoader;
import org.telegram.ui.Components.SheetDismissListener;
import org.telegram.ui.Components.UpdateAction;
import org.telegram.ui.Wallet.WalletResultCallback;

import ru.koddela.telegram.demo.R;

/**
 * Shared click listener for the gift screens; {@code kind} selects the action,
 * which works on the two captured objects.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; 0 to 11 have their own cases, and any other value falls to
     * the default, which copies a transaction link.
     */
    public final int kind;
    /**
     * Object the action works on; its required type depends on kind, e.g. a GiftSelectSheet for
     * kind 1 or a Context for the default branch.
     */
    public final Object target;
    /**
     * Second object for the action, such as a callback, a Context, a cell or a text; its type is
     * also fixed by kind.
     */
    public final Object argument;

    /**
     * Performs no checks, so a wrong pairing of kind and objects only shows up as a cast failure
     * when the view is clicked.
     */
    public ClickDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SortableGiftSheet sortableGiftSheet = (SortableGiftSheet) target;
                SortMenuListener sortMenuListener = (SortMenuListener) argument;
                // Anchors the popup menu to the sheet's sort button; each option passes a sort
                // code (3 value, 4 date, 5 number) with the listener to its SortOptionAction.
                BottomSheetBuilder create = BottomSheetBuilder.create(sortableGiftSheet.anchor, sortableGiftSheet.parent, sortableGiftSheet.sortButton);
                create.add(R.drawable.menu_sort_value, LocaleController.getString(R.string.SortGiftsOptionValue, null), new SortOptionAction(sortMenuListener, 3), false);
                create.add(R.drawable.menu_sort_date, LocaleController.getString(R.string.SortGiftsOptionDate, null), new SortOptionAction(sortMenuListener, 4), false);
                create.add(R.drawable.menu_sort_number, LocaleController.getString(R.string.SortGiftsOptionNumber, null), new SortOptionAction(sortMenuListener, 5), false);
                create.showScrim = false;
                create.fullWidth = true;
                // Shifts the menu up by 8 dp from the anchor, with no scrim and at full width.
                create.setOffset(0.0f, AndroidUtilities.dp(-8.0f));
                create.show();
                return;
            }
            case 1: {
                GiftSelectSheet giftSelectSheet = (GiftSelectSheet) target;
                GiftSelectionCallback giftSelectionCallback = (GiftSelectionCallback) argument;
                HashSet<Long> hashSet = giftSelectSheet.selectedIds;
                // An empty selection does nothing and leaves the sheet open; the callback and
                // dismiss run only when at least one id is selected.
                if (!hashSet.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    for (Long id : hashSet) {
                        long longValue = id.longValue();
                        ArrayList gifts = giftSelectSheet.giftList.gifts;
                        int size = gifts.size();
                        TL_stars.SavedStarGift found = null;
                        // A gift matches by its non-zero message id or by its saved id
                        for (int index = 0; index < size; index++) {
                            TL_stars.SavedStarGift next = (TL_stars.SavedStarGift) gifts.get(index);
                            int msgId = next.msg_id;
                            // Comparing the int msg_id with the long id widens the int. E.g. id 42
                            // matches a gift with msg_id 42, or one with msg_id 0 and saved_id 42;
                            // a msg_id of 0 never matches by itself.
                            if ((msgId != 0 && msgId == longValue) || next.saved_id == longValue) {
                                found = next;
                                break;
                            }
                        }
                        // Ids with no matching gift are dropped silently, so the list can be
                        // shorter than the selection; its order follows the HashSet's iteration
                        // order.
                        if (found != null) {
                            arrayList.add(found);
                        }
                    }
                    // The callback gets the gifts before the sheet is dismissed.
                    giftSelectionCallback.onSelected(arrayList);
                    giftSelectSheet.dismiss();
                    return;
                }
                return;
            }
            case 2: {
                ToggleItem toggleItem = (ToggleItem) target;
                UpdateAction updateAction = (UpdateAction) argument;
                ToggleState toggleState = toggleItem.sheet.toggleState;
                // Flips the flag first so the update action already sees the new value, then
                // notifies listeners with the animate flag set.
                toggleState.enabled = !toggleState.enabled;
                updateAction.run();
                toggleState.notifyChanged(true);
                return;
            }
            case 3: {
                // Delegates to the helper with the context and the clicked view.
                ChatGiftHelper.handleClick((ChatGiftHelper) target, (Context) argument, view);
                return;
            }
            case 4: {
                OfferDurationSheet offerDurationSheet = (OfferDurationSheet) target;
                Context context = (Context) argument;
                String[] labels = new String[6];
                int selectedIndex = 0;
                for (int index = 0; index < 6; index++) {
                    // DURATIONS entries are divided by 3600 with integer division for the hour
                    // label, e.g. 7200 gives a plural of 2 and 5400 gives 1.
                    labels[index] = LocaleController.formatPluralString(OfferDurationSheet.DURATIONS[index] / 3600, "GiftOfferHours");
                    // The entry equal to selectedHours becomes the picker's start index; if none
                    // matches, index 0 is used.
                    if (OfferDurationSheet.DURATIONS[index] == offerDurationSheet.selectedHours) {
                        selectedIndex = index;
                    }
                }
                String title = LocaleController.getString(R.string.GiftOfferCustomTitle, null);
                OfferDurationListener durationListener = new OfferDurationListener(offerDurationSheet, 0);
                Pattern pattern = ProfileLoader.pattern;
                TimezoneListFragment timezoneListFragmentOf = TimezoneListFragment.of(UserConfigStore.selectedAccount);
                timezoneListFragmentOf.load();
                // If the timezone list loaded for the selected account is empty, the click returns
                // before any sheet is built.
                if (timezoneListFragmentOf.timezones.isEmpty()) {
                    return;
                }
                int textColor = Theme.getColor(null, Theme.key_dialogTextBlack, false);
                int barColor = Theme.getColor(null, Theme.key_dialogTextBlue, false);
                Theme.getColor(null, Theme.key_dialogTextGray, false);
                Theme.getColor(null, Theme.key_divider, false);
                Theme.getColor(null, Theme.key_windowBackgroundWhite, false);
                Theme.getColor(null, Theme.key_windowBackgroundWhiteGrayIcon, false);
                Theme.getColor(null, Theme.key_windowBackgroundWhiteGrayText, false);
                Theme.getColor(null, Theme.key_windowBackgroundWhiteHintText, false);
                Theme.getColor(null, Theme.key_listSelector, false);
                Theme.getColor(null, Theme.key_dialogButton, false);
                BottomSheet bottomSheetCreateBottomSheet = new BottomSheet(1, context, null, false);
                // The sheet cannot be cancelled by tapping outside, so it closes through the OK
                // button, which leads to the dismiss callback.
                bottomSheetCreateBottomSheet.cancelable = false;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(0);
                linearLayout.setWeightSum(1.0f);
                NumberPicker numberPicker = new NumberPicker(context, null);
                numberPicker.setAllItemsCount(6);
                numberPicker.setItemCount(Math.min(6, 8));
                numberPicker.setTextColor(textColor);
                numberPicker.setGravity(17);
                numberPicker.setMinValue(0);
                // Picker values 0 to 5 are indexes into labels and DURATIONS; the formatter shows
                // the label for each index.
                numberPicker.setMaxValue(5);
                numberPicker.setValue(selectedIndex);
                linearLayout.addView(numberPicker, LayoutParamsFactory.createLinear(1.0f, 0, 432));
                numberPicker.setFormatter(new OptionFormatter(labels, 7));
                PickerContainer pickerContainer = new PickerContainer(context, numberPicker, 2);
                pickerContainer.setOrientation(1);
                FrameLayout frameLayout = new FrameLayout(context);
                TextView textView = new TextView(context);
                textView.setText(title);
                textView.setTextColor(textColor);
                textView.setTextSize(1, 20.0f);
                textView.setTypeface(AndroidUtilities.getMediumTypeface());
                frameLayout.addView(textView, LayoutParamsFactory.createFrame(-2, -2.0f, 51, 0.0f, 12.0f, 0.0f, 0.0f));
                textView.setOnTouchListener(new TouchHandler(10));
                pickerContainer.addView(frameLayout, LayoutParamsFactory.createLinear(-1, -2, 51, 22, 0, 0, 4));
                pickerContainer.addView(linearLayout, LayoutParamsFactory.createLinear(-1, -2, 1.0f, 0, 0, 12, 0, 12));
                // One-element array, so the OK button's listener can reach the sheet, which is
                // stored into it at the end of this branch, after the listener is built.
                BottomSheet[] bottomSheetArr = new BottomSheet[1];
                ActionButton actionButton = new ActionButton(context, null, true);
                actionButton.setup(LocaleController.getString(R.string.OK, null), false, true);
                actionButton.setOnClickListener(new SheetDismissListener(bottomSheetArr, 1));
                pickerContainer.addView(actionButton, LayoutParamsFactory.createLinear(-1, 48, 0, 16, 12, 16, 12));
                bottomSheetCreateBottomSheet.customView = pickerContainer;
                bottomSheetCreateBottomSheet.show();
                // The dismiss callback receives the duration listener and the picker, linking the
                // picker's final value to the sheet that opened it.
                bottomSheetCreateBottomSheet.setOnDismissListener(new DismissCallback(9, durationListener, numberPicker));
                bottomSheetCreateBottomSheet.setNavigationBarColor(barColor);
                bottomSheetCreateBottomSheet.setStatusBarColor(barColor);
                bottomSheetArr[0] = bottomSheetCreateBottomSheet;
                return;
            }
            case 5: {
                WithdrawSheet withdrawSheet = (WithdrawSheet) target;
                WalletResultCallback walletResultCallback = (WalletResultCallback) argument;
                ActionButton actionButton2 = withdrawSheet.actionButton;
                // Ignores clicks while the button is hidden or already loading, so one visible,
                // idle press submits once; loading is set before the callback.
                if (actionButton2.visible && !actionButton2.isLoading) {
                    AndroidUtilities.hideKeyboard(withdrawSheet.anchorView);
                    actionButton2.setLoading(true);
                    walletResultCallback.onResult(withdrawSheet.result);
                    return;
                }
                return;
            }
            case 6: {
                UpgradePreviewSheet upgradePreviewSheet = (UpgradePreviewSheet) target;
                ArrayList arrayList2 = (ArrayList) argument;
                UpgradePreviewView upgradePreviewView = upgradePreviewSheet.previewView;
                int step = upgradePreviewSheet.step;
                // Step 2 restores the previewing list and goes back to step 1. Step 1 captures the
                // backdrop, pattern and model the view shows now into the sheet's attributes and
                // moves to step 2. Other steps do nothing.
                if (step == 2) {
                    upgradePreviewView.setPreviewingAttributes(arrayList2);
                    upgradePreviewSheet.setStep(1);
                } else if (step == 1) {
                    upgradePreviewView.setPreviewAttributes(upgradePreviewSheet.attributes = new AttributeSet2(upgradePreviewView.getUpgradeBackdropAttribute(), upgradePreviewView.getUpgradePatternAttribute(), upgradePreviewView.getUpgradeImageViewAttribute()));
                    upgradePreviewSheet.setStep(2);
                }
                return;
            }
            case 7: {
                UpgradeAttributeSelector upgradeAttributeSelector = (UpgradeAttributeSelector) target;
                AttributeSet2 selected = (AttributeSet2) argument;
                UpgradePreviewSheet upgradePreviewSheet2 = upgradeAttributeSelector.sheet;
                int currentStep = upgradePreviewSheet2.step;
                UpgradePreviewView upgradePreviewView2 = upgradePreviewSheet2.previewView;
                // In step 1 the shown attributes are captured and the sheet moves to step 2, so
                // the swap below has a base set to change.
                if (currentStep == 1) {
                    upgradePreviewSheet2.attributes = new AttributeSet2(upgradePreviewView2.getUpgradeBackdropAttribute(), upgradePreviewView2.getUpgradePatternAttribute(), upgradePreviewView2.getUpgradeImageViewAttribute());
                    upgradePreviewSheet2.setStep(2);
                }
                // 1 replaces the backdrop, 2 the pattern, 0 the model
                int selectedTab = upgradePreviewSheet2.attributeTabs.selectedTab;
                AttributeSet2 current = upgradePreviewSheet2.attributes;
                AttributeSet2 result = null;
                // Keeps two of the current three attributes and takes the one for the selected tab
                // from the chosen set. Result stays null when no attributes are held or the tab is
                // not 0, 1 or 2, and that null is stored and passed to the view.
                if (current != null) {
                    TL_stars.starGiftAttributeBackdrop upgradeBackdropAttribute = current.backdrop;
                    TL_stars.starGiftAttributeModel upgradeImageViewAttribute = current.model;
                    TL_stars.starGiftAttributePattern upgradePatternAttribute = current.pattern;
                    if (selectedTab == 1) {
                        result = new AttributeSet2(selected.backdrop, upgradePatternAttribute, upgradeImageViewAttribute);
                    } else if (selectedTab == 2) {
                        result = new AttributeSet2(upgradeBackdropAttribute, selected.pattern, upgradeImageViewAttribute);
                    } else if (selectedTab == 0) {
                        result = new AttributeSet2(upgradeBackdropAttribute, upgradePatternAttribute, selected.model);
                    }
                }
                upgradePreviewSheet2.attributes = result;
                upgradePreviewView2.setPreviewAttributes(result);
                // Refresh runs after the sheet and the view both hold the new set.
                upgradePreviewSheet2.refresh();
                return;
            }
            case 8: {
                GiftDetailSheet giftDetailSheet = (GiftDetailSheet) target;
                ((CheckableCell) argument).setChecked(giftDetailSheet.isFavorite = !giftDetailSheet.isFavorite, true);
                return;
            }
            case 9: {
                GiftDetailSheet giftDetailSheet2 = (GiftDetailSheet) target;
                // Copies the listing URL from the value info using the sheet's context.
                ClipboardHelper.copy(giftDetailSheet2.getContext(), ((TL_stars.UniqueStarGiftValueInfo) argument).fragment_listed_url, false);
                return;
            }
            case 10: {
                ((GiftDetailSheet) target).setSubtitle((CharSequence) argument);
                return;
            }
            case 11: {
                GiftBottomSheet giftBottomSheet = (GiftBottomSheet) target;
                ThemeResourcesProvider themeResourcesProvider = (ThemeResourcesProvider) argument;
                // Ignores clicks while the container is not fully opaque or the sheet is
                // dismissing or closing, so a fading sheet cannot open another one.
                if (giftBottomSheet.container.getAlpha() < 1.0f || giftBottomSheet.dismissing || giftBottomSheet.closing) {
                    return;
                }
                // Opens the upgrade preview only when value info is present; otherwise the click
                // does nothing.
                if (giftBottomSheet.valueInfo != null) {
                    new UpgradePreviewSheet(giftBottomSheet.getContext(), themeResourcesProvider, giftBottomSheet.giftInfo, giftBottomSheet.attributeSet, giftBottomSheet.valueInfo, true).show();
                    return;
                }
                return;
            }
            default: {
                // The default branch needs a Context as target and a StarsTransaction as argument,
                // and copies the transaction's URL.
                ClipboardHelper.copy((Context) target, ((TL_stars.StarsTransaction) argument).transaction_url);
                return;
            }
        }
    }
}
