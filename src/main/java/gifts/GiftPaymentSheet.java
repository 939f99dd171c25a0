/*
 * A bottom sheet with a vertical list of option rows above a 48 dp action button. Three
 * collections share the same GiftInvoice keys: invoices gives row order, pendingInvoices marks
 * forms still loading, and loadedForms holds finished ones. select and updateList only read these
 * collections, so the code that loads forms must update them and then call select or updateList to
 * refresh the view. Tapping a row calls select, which rebuilds the list.
 */
package gifts;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import app.media.ActionButton;
import payments.GiftInvoice;

/**
 * Lists the purchase options (invoices) of a gift; each one's payment form is loaded once and the
 * pay button shows a spinner while the selected one loads.
 */
public class GiftPaymentSheet extends BottomSheet {
    public final ArrayList<GiftInvoice> invoices = new ArrayList<>();
    /**
     * Lookups in this set and in loadedForms go through GiftInvoice's equals and hashCode, while
     * the selected row is matched by identity (==).
     */
    public final HashSet<GiftInvoice> pendingInvoices = new HashSet<>();
    public final HashMap<GiftInvoice, InvoiceEntry> loadedForms = new HashMap<>();
    public final LinearLayout listView;
    public ActionButton button;
    public GiftInvoice selectedInvoice;

    public GiftPaymentSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new LinearLayout(context);
        listView.setOrientation(LinearLayout.VERTICAL);
        layout.addView(listView);
        button = new ActionButton(context, resourcesProvider, true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48));
        lp.setMargins(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        layout.addView(button, lp);
        setCustomView(layout);
    }

    public void select(GiftInvoice invoice) {
        selectedInvoice = invoice;
        // The spinner shows only while the selected invoice is still pending; a null or unknown
        // invoice turns it off.
        button.setLoading(pendingInvoices.contains(invoice));
        updateList(true);
    }

    /** Rebuilds the option rows; a loaded option is enabled, one still loading is dimmed. */
    public void updateList(boolean animated) {
        // Every row is recreated on each call, so a row holds no state beyond what these fields
        // give it.
        listView.removeAllViews();
        for (GiftInvoice invoice : invoices) {
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(AndroidUtilities.dp(21), 0, AndroidUtilities.dp(21), 0);
            // A row's label is only the invoice's star count.
            row.setText(String.valueOf(invoice.stars));
            row.setSelected(invoice == selectedInvoice);
            row.setAlpha(loadedForms.containsKey(invoice) ? 1f : 0.5f);
            row.setOnClickListener(v -> select(invoice));
            listView.addView(row, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(50)));
        }
    }
}
