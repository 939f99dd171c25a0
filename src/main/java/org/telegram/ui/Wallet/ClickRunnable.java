/*
 * One click listener whose kind picks the action on target. Kind 1 treats target as a Context and
 * starts a view intent for a fixed web address. Kind 2 dismisses target as a bottom sheet, and any
 * other kind runs target as a Runnable.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.telegram.messenger.FileLog;
import org.telegram.ui.ActionBar.BottomSheet;

/** Kind 1 opens an NFT marketplace to sell, kind 2 closes a sheet, kind 3 runs a row's action. */
public final class ClickRunnable implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 1:
                try {
                    ((Context) target).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://getgems.io")));
                } catch (Exception e) {
                    // With no app to open the address, startActivity throws. The error is logged
                    // and the click does nothing.
                    FileLog.error(e);
                }
                break;
            case 2:
                ((BottomSheet) target).dismiss();
                break;
            default:
                ((Runnable) target).run();
                break;
        }
    }
}
