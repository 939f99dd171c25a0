/*
 * Shows the wallet's connected sessions as a list and opens a details sheet for a tapped session.
 * fillItems reads RequestSender.sessions of the current account. A walletStateChanged observer,
 * registered on create and removed on destroy, refreshes the list through the adapter. Tapping a
 * session builds the sheet content, shows the sheet, wires its close and action buttons, and then
 * passes the same container and sheet to the sender's showPending. disconnectSession posts a
 * WalletRunnable carrying the sender, session and result to the UI thread.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import layout.PressEffects;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.UiHelper;
import org.telegram.messenger.WebFile;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.BaseWalletFragment;
import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Components.ListLayoutManager;
import org.telegram.ui.Components.NftImageView;

import ru.koddela.telegram.demo.R;

import views.ColorButton;

public final class WalletConnectionsFragment extends BaseWalletFragment implements NotificationDelegate {

    @Override
    public void onInsets(
        int left,
        int top,
        int right,
        int bottom)
    {
        // Only the bottom inset is used, as list padding. With clipToPadding off, rows still draw
        // through that padded strip, and the last row can scroll clear of it.
        listView.setPadding(0, 0, 0, bottom);
        listView.setClipToPadding(false);
    }

    @Override
    public boolean isSupportEdgeToEdge() {
        return true;
    }

    @Override
    public void fillItems(ArrayList<ListItem> items, ListLayoutManager manager) {
        final RequestSender sender = WalletAccount.getInstance(currentAccount).sender;

        // The header is added only when there is at least one session, while the footer is always
        // added, so an empty list shows just the footer.
        if (!sender.sessions.isEmpty()) {
            items.add(ListItem.header(LocaleController.getString(2131743139, null)));
        }

        for (TL_wallet.tonConnectSession session : sender.sessions) {
            // Each row carries its session as the item's object, which onItemClick checks for.
            final ListItem item = ListItem.of(WalletSessionViewFactory.class);
            item.object = session;
            items.add(item);
        }

        items.add(ListItem.footer(LocaleController.getString(2131743088, null)));
    }

    @Override
    public View createView(Context context) {
        fragmentView = super.createView(context);
        actionBar.setAdaptiveBackground(listView);
        listView.applyStyle();
        listView.setClipToPadding(false);

        return fragmentView;
    }

    @Override
    public boolean onFragmentCreate() {
        getNotificationCenter().addObserver(this, NotificationCenter.walletStateChanged);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        getNotificationCenter().removeObserver(this, NotificationCenter.walletStateChanged);
        super.onFragmentDestroy();
    }

    @Override
    public void didReceivedNotification(int id, int account, Object... args) {
        // The null check skips notifications that arrive while there is no list view to refresh.
        if (id == NotificationCenter.walletStateChanged && listView != null) {
            listView.adapter.update(true);
        }
    }

    @Override
    public void onItemClick(ListItem item, View view) {
        // Clicks on items whose object is not a session do nothing.
        if (item.object instanceof TL_wallet.tonConnectSession session) {
            Activity activity = getParentActivity();
            ThemeResourcesProvider resources = getResourceProvider();

            // The callback is created first because it is handed to the action button's listener
            // once the sheet exists.
            var callback = new WalletResultCallback(6, this, session);
            final var container = ContextUtils.newLinearLayout(activity, LinearLayout.VERTICAL);
            final var root = new FrameLayout(activity);
            final var close = new ImageView(activity);
            close.setImageResource(R.drawable.ic_ab_close);
            close.setScaleType(ImageView.ScaleType.CENTER);
            // The close button's selector uses the background color, and ThemeUtils binds it to
            // the same key.
            final var background = Theme.createSelectorDrawable(Theme.getColor(Theme.backgroundKey,
                resources),
                1, -1);
            final var colors = ThemeUtils.keyOf(Theme.backgroundKey);
            close.setBackground(background);
            ThemeUtils.bindBackground(close, background, null, colors, resources);
            ThemeUtils.setImageColor(close, Theme.iconKey, resources, PorterDuff.Mode.SRC_IN);

            PressEffects.addPressEffect(close);
            root.addView(close, LayoutParamsFactory.inFrame(48, 48, Gravity.TOP | Gravity.LEFT, 4, 0, 0, 0));
            final var sessionImage = new NftImageView(activity);
            sessionImage.setRoundRadius(AndroidUtilities.dp(38));
            // With no manifest or no icon, the 76 dp image stays empty but is still added, so the
            // title's position does not depend on the icon.
            final var image = session.manifest != null ? session.manifest.icon : null;

            if (image != null) {
                sessionImage.setImage(ImageLocation.forWebFile(WebFile.fromDocument(image)), "76_76", null, session.manifest);
            }

            root.addView(sessionImage, LayoutParamsFactory.inFrame(76, 76, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 32, 0, 0));
            container.addView(root, LayoutParamsFactory.inLinear(-1, -2));
            final var title = new TextView(activity);
            title.setTypeface(AndroidUtilities.getMediumTypeface());
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            title.setGravity(Gravity.CENTER);
            // Without a manifest, the name falls back to a localized string.
            title.setText((session.manifest != null) ? session.manifest.name : LocaleController.getString(2131743091, null));
            ThemeUtils.setTextColor(title, Theme.iconKey, resources);
            container.addView(title, LayoutParamsFactory.inLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 36, 16, 36, 0));
            // formatUrl gets null when there is no manifest. The link label is added only when the
            // formatted text is non-empty, and TextUtils.isEmpty treats null as empty.
            final var url = AndroidUtilities.formatUrl(session.manifest != null ? session.manifest.url : null, false);

            if (!TextUtils.isEmpty(url)) {
                final var urlLabel = new TextView(activity);
                UiHelper.setTextSizeWithFont(urlLabel, TypedValue.COMPLEX_UNIT_DIP, 14);
                ThemeUtils.setTextColor(urlLabel, Theme.textSecondaryKey, resources);
                final var str = new SpannableStringBuilder();
                str.append(url);
                urlLabel.setText(str);
                container.addView(urlLabel, LayoutParamsFactory.inLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 36, 6, 36, 0));
            }

            final var message = new TextView(activity);
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            message.setGravity(Gravity.CENTER);
            message.setText(LocaleController.getString(2131743090, null));
            ThemeUtils.setTextColor(message, Theme.iconKey, resources);
            container.addView(message, LayoutParamsFactory.inLinear(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 36, 16, 36, 28));
            final var ok = new ColorButton(activity, resources, true);
            ok.setRoundRadius(24);
            ok.setText(LocaleController.getString(2131743063, null));
            ok.setColor(Theme.getColor(Theme.buttonKey, resources));
            // The background is set back on the button and bound to the button color key, in the
            // same way as the close button's selector.
            if (ok.getBackground() != null) {
                final var bg = ok.getBackground();
                final var c = ThemeUtils.keyOf(Theme.buttonKey);
                ok.setBackground(bg);
                ThemeUtils.bindBackground(ok, bg, c, null, resources);
            }

            container.addView(ok, LayoutParamsFactory.inLinear(-1, 44, Gravity.CENTER_HORIZONTAL, 16, 0, 16, 16));
            // The sheet has to exist before the listeners are created, because both the close and
            // the action listeners are given it.
            var sheet = new WalletSheet(activity, container, resources);
            sheet.show();
            close.setOnClickListener(new DismissListener(sheet, 1));
            ok.setOnClickListener(new WalletClickListener3(ok, callback, sheet, resources, 3));
            WalletAccount.getInstance(currentAccount).sender.showPending(session, container, sheet, resources);
        }
    }

    @Override
    public boolean onItemLongClick(ListItem item, View view) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public CharSequence getTitle() {
        return LocaleController.getString(2131743089, null);
    }

    public static void disconnectSession(WalletConnectionsFragment fragment,
                                         TL_wallet.tonConnectSession session,
                                         ResultReceiver result) {
        // The sender is resolved from the fragment's account now, while the WalletRunnable itself
        // runs through the UI thread.
        final RequestSender sender = WalletAccount.getInstance(fragment.currentAccount).sender;
        AndroidUtilities.runOnUIThread(new WalletRunnable(4, sender, session, result));
    }
}
