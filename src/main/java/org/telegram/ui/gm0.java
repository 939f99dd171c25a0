/*
 * A payment screen for an invoice, taking its form, message, slug, step and earlier choices
 * through the constructor. Each instance is listed in the static r1 from onFragmentCreate() until
 * onFragmentDestroy(). createView() builds one of two layouts. If Q0 is set, it shows a single row
 * that opens Q0.url in the browser. Otherwise it shows card number, expiry and CVC fields with a
 * "Готово" row, which checks them, passes a masked card name to e0 and closes the screen.
 */
package org.telegram.ui;

import android.content.Context;
import android.net.Uri;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import browser.LinkOpener;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/**
 * One step of paying an invoice (m1) with its form N0. Step 2 picks how to pay: a card typed
 * in, or the method Q0, whose page opens in the browser. The pick goes back through e0.
 * r1 holds the payment screens open now.
 */
public class gm0 extends BaseFragment {
    /**
     * Static and shared by all instances: an entry lasts from onFragmentCreate() to
     * onFragmentDestroy(), so r1 is only as accurate as that pairing.
     */
    public static final List<gm0> r1 = new ArrayList<>();
    public final TLObject m1;
    public final TLRPC.TL_payments_paymentForm N0;
    public final MessageObject Y0;
    public final String Z0;
    public final int step;
    public final TLObject P0;
    public final TLObject R0;
    public final Long S0;
    public String paymentJson;
    public TLObject I0;
    public String T0;
    public final TLObject f1;
    public final BaseFragment parent;
    public boolean C0;
    public boolean h1;
    public TLRPC.TL_paymentSavedCredentialsCard J0;
    /**
     * Read only in createView(), so it must be set before the view is built. Changing it later
     * does not switch the layout.
     */
    public TLRPC.TL_paymentFormMethod Q0;
    public vl0 e0;
    public Runnable n1;
    public boolean o1;

    /**
     * Stores each argument in its field without checks. Q0, e0, n1 and o1 are not set here and
     * have to be assigned from outside.
     */
    public gm0(TLObject invoice, TLRPC.TL_payments_paymentForm form, MessageObject message, String slug, int step,
               TLObject validatedInfo, TLObject shippingOption, Long tip, String paymentJson, TLObject googlePay,
               String cardName, TLObject requestedInfo, BaseFragment parent, boolean saveShipping, boolean saveCard) {
        m1 = invoice;
        N0 = form;
        Y0 = message;
        Z0 = slug;
        this.step = step;
        P0 = validatedInfo;
        R0 = shippingOption;
        S0 = tip;
        this.paymentJson = paymentJson;
        I0 = googlePay;
        T0 = cardName;
        f1 = requestedInfo;
        this.parent = parent;
        C0 = saveShipping;
        h1 = saveCard;
    }

    @Override
    public boolean onFragmentCreate() {
        r1.add(this);
        return super.onFragmentCreate();
    }

    @Override
    public void onFragmentDestroy() {
        r1.remove(this);
        super.onFragmentDestroy();
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        // When the form or its title is null, the title falls back to "Оплата".
        actionBar.setTitle(N0 != null && N0.title != null ? N0.title : "Оплата");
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
        if (Q0 != null) {
            layout.addView(row(context, "Оплатить через " + Q0.title, v -> {
                // A method without a url leaves the row clickable, but tapping it does nothing.
                if (Q0.url != null) {
                    LinkOpener.openUri(context, Uri.parse(Q0.url), true, false);
                }
            }));
        } else {
            EditText number = field(context, "Номер карты", InputType.TYPE_CLASS_NUMBER);
            EditText expiry = field(context, "ММ/ГГ", InputType.TYPE_CLASS_DATETIME);
            // The password variation hides the typed CVC digits.
            EditText cvc = field(context, "CVC", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            layout.addView(number);
            layout.addView(expiry);
            layout.addView(cvc);
            layout.addView(row(context, "Готово", v -> {
                // Every non-digit is stripped, so "4242 4242 4242 4242" becomes 16 digits and
                // spaces or dashes do not count.
                String digits = number.getText().toString().replaceAll("\\D", "");
                // The tap is ignored while there are fewer than 12 digits, the expiry is empty or
                // the CVC is shorter than 3 characters. The expiry text itself is never parsed.
                if (digits.length() < 12 || expiry.length() == 0 || cvc.length() < 3) {
                    return;
                }
                // At least 12 digits are guaranteed here, so taking the last four is always in
                // range: "4242…4242" gives "*4242".
                String name = "*" + digits.substring(digits.length() - 4);
                // With e0 unset, nothing is passed on, yet the screen still closes below.
                if (e0 != null) {
                    e0.c(null, name, h1, null, null);
                }
                finishFragment();
            }));
        }
        fragmentView = layout;
        return layout;
    }

    /**
     * Builds a card field with the given hint and input type, padded 21 dp on the sides and 12 dp
     * at the top and bottom.
     */
    private static EditText field(Context context, String hint, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(12), AndroidUtilities.dp(21), AndroidUtilities.dp(12));
        return field;
    }

    /**
     * Builds a tappable text row in the theme's link colour at 16 dp text size, which serves as
     * the screen's buttons.
     */
    private TextView row(Context context, String text, View.OnClickListener listener) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        row.setTextColor(getThemedColor(Theme.key_linkText));
        row.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(14), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
        row.setOnClickListener(listener);
        return row;
    }
}
