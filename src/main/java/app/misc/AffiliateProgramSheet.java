/*
 * A bottom sheet showing a bot's affiliate program. Its title is the bot's name, and a single text
 * view lists the commission and duration.
 */
package app.misc;

import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The affiliate program of a bot: the share of each payment it pays and for how long. */
public class AffiliateProgramSheet extends BottomSheet {

    public AffiliateProgramSheet(Context context, int account, TL_payments.starRefProgram program, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        TLRPC.User bot = AccountManager.getInstance(account).getUser(program.bot_id);
        // The title is null when the account has no cached user for program.bot_id.
        setTitle(bot == null ? null : UserObject.getUserName(bot));
        TextView text = new TextView(context);
        int pad = AndroidUtilities.dp(16);
        text.setPadding(pad, pad, pad, pad);
        text.setTextSize(15);
        text.setTextColor(Theme.getColor(Theme.key_dialogTextBlack, resourcesProvider));
        // commission_permille is per mille, so dividing by 10 gives a percentage: 125 becomes
        // 12.5%. A duration of 0 months reads "indefinite"; otherwise it is shown as N months.
        text.setText("Комиссия: " + program.commission_permille / 10f + "%\n"
                + (program.duration_months == 0 ? "Срок: бессрочно" : "Срок: " + program.duration_months + " мес."));
        customView = text;
    }

    public static void show(Context context, int account, TL_payments.starRefProgram program, long dialogId, ThemeResourcesProvider resourcesProvider, boolean fromBot) {
        // Builds a new sheet and shows it at once.
        new AffiliateProgramSheet(context, account, program, resourcesProvider).show();
    }
}
