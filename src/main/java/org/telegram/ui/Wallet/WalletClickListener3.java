/*
 * One click listener class serves four kinds of wallet buttons. The kind fixed at construction
 * decides how onClick casts the untyped primary, secondary and tertiary slots, so each creator
 * must supply objects that match its kind. Kind 0 asks for confirmation before handing a runnable
 * and a bottom sheet to a dialog button handler. Kind 1 and the default kind put an ActionButton
 * into loading state and pass a result handler to a receiver. Kind 2 opens a dialog showing the
 * recipient's avatar, name, a linked hint and a tappable address box.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;
import app.media.ActionButton;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ColorPair;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Cells.CellBackground;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LinkTextView;
import org.telegram.ui.Components.NftImageView;
import org.telegram.ui.DialogButtonListener;

public final class WalletClickListener3 implements View.OnClickListener {
    public final int kind;
    public final ThemeResourcesProvider actionBar;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    /**
     * The parameter types match the casts made for kind 1: an ActionButton, a ResultReceiver and a
     * BottomSheet.
     */
    public WalletClickListener3(ActionButton actionButton, ResultReceiver resultReceiver, BottomSheet bottomSheet, ThemeResourcesProvider resourcesProvider, int i) {
        this.kind = i;
        this.primary = actionButton;
        this.secondary = resultReceiver;
        this.tertiary = bottomSheet;
        this.actionBar = resourcesProvider;
    }

    /**
     * Here secondary is typed as a Runnable, matching the casts made for kinds 0 and 2.
     */
    public WalletClickListener3(Object obj, ThemeResourcesProvider resourcesProvider, Runnable runnable, Object obj2, int i) {
        this.kind = i;
        this.primary = obj;
        this.actionBar = resourcesProvider;
        this.secondary = runnable;
        this.tertiary = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.primary;
                Runnable runnable = (Runnable) this.secondary;
                BottomSheet bottomSheet = (BottomSheet) this.tertiary;
                // primary is cast to the Context that builds the dialog. The negative button has
                // no listener, and only the positive button forwards the runnable and sheet
                // through DialogButtonListener with code 15.
                AlertDialog.Builder builder = new AlertDialog.Builder(0, context, this.actionBar);
                builder.dialog.title = LocaleController.getString(2131743071, null);
                builder.dialog.message = LocaleController.getString(2131743072, null);
                builder.setNegativeButton(LocaleController.getString(2131752589, null), null);
                builder.setPositiveButton(LocaleController.getString(2131751598, null), new DialogButtonListener(15, runnable, bottomSheet));
                builder.setColor(-1);
                builder.show();
                return;
            case 1:
                ActionButton actionButton = (ActionButton) this.primary;
                ResultReceiver resultReceiver = (ResultReceiver) this.secondary;
                BottomSheet bottomSheet2 = (BottomSheet) this.tertiary;
                // While the button is loading, further taps return at once, so a second request
                // cannot start before the first reaches its ResultCallback.
                if (actionButton.isLoading) {
                    return;
                }
                actionButton.setLoading(true);
                resultReceiver.onResult(new ResultCallback(actionButton, bottomSheet2, this.actionBar, 1));
                return;
            case 2:
                RecipientInfoView recipientView = (RecipientInfoView) this.primary;
                Runnable runnable2 = (Runnable) this.secondary;
                Runnable runnable3 = (Runnable) this.tertiary;
                ThemeResourcesProvider resourcesProvider = recipientView.resourcesProvider;
                // The dialog is built only when the recipient has both a non-empty address and a
                // user; otherwise the click is ignored.
                if (TextUtils.isEmpty(recipientView.address) || recipientView.user == null) {
                    return;
                }
                // A one-element holder lets the link and address handlers, created before the
                // dialog exists, reach it later. The slot is filled only after show() returns.
                AlertDialog[] clickableViewArr = new AlertDialog[1];
                LinearLayout linearLayout = new LinearLayout(recipientView.getContext());
                linearLayout.setOrientation(1);
                linearLayout.setPadding(AndroidUtilities.dp(18.0f), 0, AndroidUtilities.dp(18.0f), 0);
                TLRPC.User user = recipientView.user;
                if (user != null) {
                    String firstName = UserObject.getFirstName(user, true);
                    LinearLayout linearLayout2 = new LinearLayout(recipientView.getContext());
                    linearLayout2.setOrientation(0);
                    linearLayout2.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                    NftImageView nftImageView = new NftImageView(recipientView.getContext());
                    nftImageView.setRoundRadius(AndroidUtilities.dp(15.0f));
                    AvatarDrawable avatarDrawable = new AvatarDrawable((ThemeResourcesProvider) null);
                    avatarDrawable.setInfo(recipientView.user);
                    nftImageView.setForUser(recipientView.user, avatarDrawable);
                    linearLayout2.addView(nftImageView, LayoutParamsFactory.createLinear(30, 30, 16));
                    TextView textView = new TextView(recipientView.getContext());
                    ThemeUtils.setTextColor(textView, Theme.dialogTextColor, this.actionBar);
                    textView.setTextSize(1, 20.0f);
                    textView.setText(LocaleController.formatString(null, null, 2131742897, firstName));
                    textView.setTypeface(AndroidUtilities.getBoldTypeface());
                    textView.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                    linearLayout2.addView(textView, LayoutParamsFactory.createLinearMargins(-1, -2, 16, 9, 0, 0, 0));
                    linearLayout.addView(linearLayout2, LayoutParamsFactory.createLinear(-1, -2, 55));
                    LinkTextView hintTextView = new LinkTextView(recipientView.getContext(), null);
                    ThemeUtils.setTextColor(hintTextView, Theme.dialogTextColor, this.actionBar);
                    ThemeUtils.setLinkTextColor(hintTextView, Theme.linkColor, this.actionBar);
                    hintTextView.setTextSize(1, 16.0f);
                    hintTextView.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                    // replaceLink turns the link part of the localized hint into a clickable span.
                    // Its WalletTaskRunner (code 18) receives the dialog holder and the secondary
                    // runnable.
                    hintTextView.setText(AndroidUtilities.replaceLink(LocaleController.formatString(null, null, 2131743132, UserObject.getUserName(recipientView.user)), new WalletTaskRunner(18, clickableViewArr, runnable2)));
                    linearLayout.addView(hintTextView, LayoutParamsFactory.createLinearMargins(-1, -2, 55, 0, 14, 0, 0));
                }
                FrameLayout frameLayout = new FrameLayout(recipientView.getContext());
                frameLayout.setPadding(AndroidUtilities.dp(4.0f), 0, AndroidUtilities.dp(4.0f), 0);
                TextView textView2 = new TextView(recipientView.getContext());
                textView2.setTextSize(1, 14.0f);
                ThemeUtils.setTextColor(textView2, Theme.dialogTextColor, this.actionBar);
                textView2.setText(BackupFragment.formatForDisplay(recipientView.address));
                textView2.setPadding(AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f), AndroidUtilities.dp(10.0f), AndroidUtilities.dp(12.0f));
                // A monospaced font keeps every character of the formatted address at the same
                // width.
                textView2.setTypeface(AndroidUtilities.getTypeface("fonts/rmono.ttf"));
                ColorPair normalColor = ThemeUtils.keyOf(Theme.boxBackgroundColor);
                ColorPair pressedColor = ThemeUtils.keyOfPair(Theme.boxBackgroundColor, Theme.pressedColor);
                int i = Theme.boxBackgroundColor;
                // The pressed color is the box background composited with the pressed overlay; the
                // selector is built with radii 10 and 10. The same drawable is then bound to both
                // color keys through actionBar.
                CellBackground background = Theme.createRoundSelector(Theme.getColor(i, resourcesProvider), Theme.compositeColors(Theme.getColor(i, resourcesProvider), Theme.getColor(Theme.pressedColor, resourcesProvider)), 10, 10);
                textView2.setBackground(background);
                ThemeUtils.bindBackground(textView2, background, normalColor, pressedColor, this.actionBar);
                textView2.setGravity(17);
                frameLayout.addView(textView2, LayoutParamsFactory.createFrame(-1, -2.0f, 7, 0.0f, 0.0f, 0.0f, 0.0f));
                linearLayout.addView(frameLayout, LayoutParamsFactory.createLinearMargins(-1, -2, 55, 0, 14, 0, 0));
                // Adds a press scale effect to the address box.
                PressEffects.addScaleEffect(textView2, 0.02f, 1.2f);
                // Tapping the address hands the view, the dialog holder and the tertiary runnable
                // to CurrencyClickListener with kind 2.
                textView2.setOnClickListener(new CurrencyClickListener(2, recipientView, clickableViewArr, runnable3));
                AlertDialog.Builder builder2 = new AlertDialog.Builder(0, recipientView.getContext(), this.actionBar);
                builder2.setView(linearLayout);
                builder2.setPositiveButton(LocaleController.getString(2131747831, null), null);
                // Storing the shown dialog completes the holder that the link and address handlers
                // read.
                clickableViewArr[0] = builder2.show();
                return;
            default:
                ActionButton actionButton2 = (ActionButton) this.primary;
                WalletResultCallback snackBarView = (WalletResultCallback) this.secondary;
                WalletSheet walletSheet = (WalletSheet) this.tertiary;
                // This uses the same loading guard as kind 1. Here the result goes to a
                // WalletResultCallback through a ResultHandler (code 9) that carries the button,
                // the WalletSheet and the theme provider.
                if (actionButton2.isLoading) {
                    return;
                }
                actionButton2.setLoading(true);
                snackBarView.onResult(new ResultHandler(9, actionButton2, walletSheet, this.actionBar));
                return;
        }
    }
}
