package org.telegram.ui;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import browser.LinkOpener;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Wallet.WalletAccount;

/**
 * A wallet transfer. With argument true it shows the own address to receive on; otherwise it
 * asks for the address (a string argument fills it), the amount and a comment, and hands the
 * transfer to the wallet as a transfer link.
 */
public class WalletTransferFragment extends BaseFragment {
    public final boolean receive;
    public final String address;

    public WalletTransferFragment(Object argument) {
        // Only a Boolean true selects receive. A String argument prefills the recipient; anything
        // else, including null, gives an empty send form.
        receive = Boolean.TRUE.equals(argument);
        address = argument instanceof String ? (String) argument : null;
    }

    private EditText field(Context context, String hint, int type) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(type);
        field.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        return field;
    }

    private TextView button(Context context, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(getThemedColor(Theme.key_linkText));
        button.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        button.setOnClickListener(listener);
        return button;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setTitle(receive ? "Получить" : "Отправить");
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getThemedColor(Theme.key_windowBackgroundWhite));
        WalletAccount wallet = WalletAccount.getInstance(currentAccount);
        if (receive) {
            String own = wallet.getAddress();
            TextView text = new TextView(context);
            text.setText(own);
            text.setTextIsSelectable(true);
            text.setTextColor(getThemedColor(Theme.key_primaryText));
            text.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
            layout.addView(text);
            // The click copies the address that was read once when the view was built.
            layout.addView(button(context, "Копировать адрес", v -> app.util.ClipboardHelper.copy(context, own)));
        } else {
            EditText recipient = field(context, "Адрес получателя", InputType.TYPE_CLASS_TEXT);
            if (address != null) {
                recipient.setText(address);
            }
            // Numeric keyboard with a decimal point; the text is still parsed strictly below.
            EditText amount = field(context, "Сумма", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            EditText comment = field(context, "Комментарий", InputType.TYPE_CLASS_TEXT);
            layout.addView(recipient);
            layout.addView(amount);
            layout.addView(comment);
            layout.addView(button(context, "Далее", v -> {
                String to = recipient.getText().toString().trim();
                long nano;
                try {
                    // Shifts the decimal point nine places, so "1.5" becomes 1500000000.
                    // longValueExact throws if a fraction remains, e.g. "0.0000000001", or if the
                    // result exceeds a long. Empty or non-numeric text throws
                    // NumberFormatException.
                    nano = new BigDecimal(amount.getText().toString().trim()).movePointRight(9).longValueExact();
                } catch (ArithmeticException | NumberFormatException e) {
                    return;
                }
                // A blank recipient, or a zero or negative amount, sends nothing.
                if (to.isEmpty() || nano <= 0) {
                    return;
                }
                Uri.Builder link = new Uri.Builder().scheme("ton").authority("transfer").appendPath(to)
                        .appendQueryParameter("amount", String.valueOf(nano));
                // The text parameter is added only when a comment was typed, and it is not
                // trimmed.
                if (comment.length() > 0) {
                    link.appendQueryParameter("text", comment.getText().toString());
                }
                LinkOpener.openUri(context, link.build(), false, false);
                // The screen closes right after handing over the link, whatever the opener does
                // next.
                finishFragment();
            }));
        }
        fragmentView = layout;
        return layout;
    }
}
