/*
 * Takes the response and error of three unrelated requests and updates the UI, choosing the branch
 * by mode and casting target and both parameters per branch. Mode 0 reports a community link, mode
 * 1 starts a paid action, and any other mode finishes a gift offer sheet.
 */
package app.community;

import android.text.TextUtils;
import android.widget.FrameLayout;

import app.dispatch.PaidActionTask;
import app.gifts.ui.GiftOfferSheet;

import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.TwoLineBulletinLayout;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

import app.stars.BalanceProvider;

public final class RequestResultCallback implements ResponseCallback {
	public final int mode;
	public final Object target;
	public final long dialogId;

	public RequestResultCallback(Object target, long dialogId, int mode) {
		this.mode = mode;
		this.target = target;
		this.dialogId = dialogId;
	}

	@Override
	public final void onResult(Object response, Object error) {
		switch (mode) {
			// In mode 0, dialogId holds the positive chat id, which is negated back to a dialog id
			// for showLinkResult.
			case 0: {
				BaseFragment fragment = (BaseFragment) target;
				TLRPC.Bool boo = (TLRPC.Bool) response;
				TLRPC.TL_error err = (TLRPC.TL_error) error;

				if (err != null) {
					// This error text counts as an outcome rather than a failure: it is reported
					// as result kind 2, where a plain success is kind 1.
					if (TextUtils.equals("COMMUNITY_REQUEST_CREATED", err.text)) {
						EngineSession.showLinkResult(fragment, -dialogId, 2);
					} else {
						AlertHelper alertHelper = AlertHelper.of(fragment);
						alertHelper.showError(err, false);
					}
				} else {
					EngineSession.showLinkResult(fragment, -dialogId, 1);
				}
				break;
			}
			// Mode 1 reads its parameters as a type string and an amount. Only a paid type with a
			// non-zero amount posts PaidActionTask to the UI thread.
			case 1: {
				LaunchActivity activity = (LaunchActivity) target;
				String type = (String) response;
				Long amount = (Long) error;
				String tag = LaunchActivity.TAG;

				if ("paid".equals(type) && amount != 0) {
					AndroidUtilities.runOnUIThread(new PaidActionTask(activity, amount, dialogId, 26));
				}
				break;
			}
			// Loading is reset before anything else so the button works again whatever the
			// outcome.
			default: {
				GiftOfferSheet sheet = (GiftOfferSheet) target;
				Boolean success = (Boolean) response;
				String errorText = (String) error;
				// The container is captured before the sheet closes and hosts both bulletins.
				FrameLayout container = sheet.container;

				sheet.actionButton.setLoading(false);
				sheet.loading = false;

				if (success != null) {
					// The title string is chosen by whether dialogId is positive.
					boolean b = dialogId > 0;
					TwoLineBulletinLayout content = new TwoLineBulletinLayout(sheet.getContext(), sheet.resourcesProvider);
					content.imageView.setImageResource(R.drawable.filled_gift_sell_24);
					content.titleTextView.setText(LocaleController.getString(b ? 2131750307 : 2131750306, null));
					content.titleTextView.setSingleLine(true);
					content.titleTextView.setTextSize(1, 15F);
					content.titleTextView.setMaxLines(1);
					content.titleTextView.setTypeface(AndroidUtilities.getBoldTypeface());
					content.subtitleTextView.setText(LocaleController.formatString(null, null, 2131750342, sheet.offerState.details.gifts_per_round));
					content.subtitleTextView.setSingleLine(false);
					content.subtitleTextView.setMaxLines(5);
					sheet.close();
					Bulletin.makeForLayout(container, content, 2750).show();
					// A success also reloads the account's star balance.
					BalanceProvider.getInstance(sheet.currentAccount, false).reload(null, false, true);
				}

				// This is checked separately from the success case, so a response carrying both
				// values shows both bulletins.
				if (errorText != null) {
					sheet.close();
					ThemeResourcesProvider provider = sheet.resourcesProvider;
					new AlertHelper(container, provider)
							.createSimpleBulletin(R.raw.error, 36, LocaleController.formatString(null, null, 2131743811, errorText))
							.show();
				}
				break;
			}
		}
	}
}
