/*
 * Runs one of several screen actions chosen by kind, so this single Runnable covers a focus retry,
 * starting the progress animation object, clearing the loading state, refresh, opening the profile
 * and a fallback bulletin.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.ProfileFragment;

import ru.koddela.telegram.demo.R;

public final class WalletTask implements Runnable {
    public final int kind;
    public final CollapsingHeaderFragment screen;

    public WalletTask(CollapsingHeaderFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                // Focus is requested only while focus is pending and the view is attached with
                // window focus; pendingFocus clears only once ensureFocus returns true, so
                // otherwise it stays set.
                if (screen.pendingFocus
                        && screen.focusView != null
                        && screen.focusView.isAttachedToWindow()
                        && screen.focusView.hasWindowFocus()) {
                    screen.focusView.requestFocus();
                    if (AndroidUtilities.ensureFocus(screen.focusView)) {
                        screen.pendingFocus = false;
                    }
                }
                break;
            case 1:
                // Skipped when progress is already at least 1 or progressAnim exists, so repeated
                // runs never create a second one; the new object is built from the current
                // progress value.
                if (screen.progress >= 1f || screen.progressAnim != null) break;
                screen.progressAnim = new q1.f_2(new db.a_2(screen.progress));
                q1.g_2 progressSpring = new q1.g_2(1f);
                progressSpring.a(0.55f);
                progressSpring.b(65f);
                screen.progressAnim.m = progressSpring;
                screen.progressAnim.f(0.001f);
                screen.progressAnim.b(new WalletUpdateListener(screen, 2));
                screen.progressAnim.a(new WalletResultCallback2(screen, 1));
                screen.progressAnim.h();
                break;
            case 2:
                screen.loadingView.setLoading(false);
                break;
            case 3:
                screen.loadingView.setLoading(false);
                break;
            case 4:
                screen.refresh();
                break;
            case 5:
                screen.presentFragment(ProfileFragment.newInstance(screen.account.id));
                break;
            default:
                // Any unlisted kind shows a bulletin with a fixed string resource.
                ContextUtils.showBulletin(null, 2131743134, AlertHelper.of(screen), R.raw.copy, 36);
        }
    }
}
