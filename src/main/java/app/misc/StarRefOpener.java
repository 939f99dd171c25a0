/*
 * Runnable that, when the user's full info carries a starref_program, dismisses the bottom sheet
 * and then shows AffiliateProgramSheet for that program with the account, dialog id, resources and
 * true. Both mode branches perform the same steps. A null userFull or program does nothing and
 * leaves the sheet open.
 */
package app.misc;

import android.content.Context;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.BottomSheet;

public final class StarRefOpener implements Runnable {

    public final long dialogId;
    public final Context context;
    public final int accountId;
    public final ThemeResourcesProvider resourcesProvider;
    public final BottomSheet sheet;
    public final int mode;
    public final TLRPC.UserFull userFull;

    public StarRefOpener(TLRPC.UserFull userFull, BottomSheet bottomSheet, Context context, int accountId, long dialogId, ThemeResourcesProvider resourcesProvider, int mode) {
        this.mode = mode;
        this.userFull = userFull;
        this.sheet = bottomSheet;
        this.context = context;
        this.accountId = accountId;
        this.dialogId = dialogId;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // The guard covers both a missing userFull and a missing program before any field
                // is read.
                if (this.userFull == null || this.userFull.starref_program == null) {
                    return;
                }
                // dismiss is called before show, so the closing sheet and the new one are not both
                // requested in the other order.
                this.sheet.dismiss();
                TL_payments.starRefProgram program = this.userFull.starref_program;
                AffiliateProgramSheet.show(this.context, this.accountId, program, this.dialogId, this.resourcesProvider, true);
                return;
            default:
                if (this.userFull == null || this.userFull.starref_program == null) {
                    return;
                }
                this.sheet.dismiss();
                TL_payments.starRefProgram program2 = this.userFull.starref_program;
                AffiliateProgramSheet.show(this.context, this.accountId, program2, this.dialogId, this.resourcesProvider, true);
                return;
        }
    }
}
