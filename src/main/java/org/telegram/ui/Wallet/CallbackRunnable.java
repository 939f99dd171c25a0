/*
 * One Runnable class that, by kind, runs one of many small actions on an untyped target. Each kind
 * must be paired with the matching target type, or the cast throws ClassCastException. Kinds 0 and
 * 1 cancel a send task once, under its monitor, and run its pending callback. Kind 8 snaps a paged
 * list to its snap view when the lists are idle. Kind 11 copies the spinning logo's state into its
 * render state. The other kinds forward to one method on the target. Any kind not listed,
 * including 14, reaches the default branch, which treats the target as a MnemonicFragment.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.SnapLayout;
import app.media.ScanResultHolder;
import app.dispatch.ProgressView;
import app.render.LogoRenderState;
import app.sharelink.ElementLayer;
import app.sharelink.PendingElement;
import app.telemetry.ActiveAuth;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Cells.WalletHeaderCell;
import org.telegram.ui.Cells.WalletStatusCell;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CallbackRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Cancels an NftSendTask at most once. The flag is checked and set under the task's monitor,
     * so when two threads call this, only the first runs pending. pending is cleared after it
     * runs.
     */
    private final void runOnce() {
        NftSendTask nftSendTask = (NftSendTask) this.target;
        synchronized (nftSendTask) {
            if (!nftSendTask.cancelled) {
                nftSendTask.cancelled = true;
                Runnable runnable = nftSendTask.pending;
                if (runnable != null) {
                    runnable.run();
                    nftSendTask.pending = null;
                }
            }
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                EmulateSendTask emulateSendTask = (EmulateSendTask) obj;
                synchronized (emulateSendTask) {
                    // This is the same one-shot cancel as runOnce, applied to an EmulateSendTask.
                    if (!emulateSendTask.cancelled) {
                        emulateSendTask.cancelled = true;
                        Runnable runnable = emulateSendTask.pending;
                        if (runnable != null) {
                            runnable.run();
                            emulateSendTask.pending = null;
                        }
                    }
                }
                return;
            case 1:
                runOnce();
                return;
            case 2:
                ((WalletStorage) obj).close();
                return;
            case 3:
                ((boolean[]) obj)[0] = true;
                return;
            case 4:
                AuthRequest authRequest = (AuthRequest) obj;
                // The request fails with "AUTH_CANCELED" and then releases its resources. The
                // global current request is cleared only if it still points to this request, so a
                // newer request is left alone.
                authRequest.fail("AUTH_CANCELED");
                authRequest.release();
                if (ActiveAuth.current == authRequest) {
                    ActiveAuth.current = null;
                }
                return;
            case 5:
                ((ResultListener) obj).dismiss();
                return;
            case 6:
                ((WalletStatusCell) obj).invalidate();
                return;
            case 7:
                AndroidUtilities.processScanResult((ScanResultHolder) obj);
                return;
            case 8:
                PageSnapHelper pageSnapHelper = (PageSnapHelper) obj;
                RecyclerView recyclerView = pageSnapHelper.recyclerView;
                // A scroll state of 0 is RecyclerView.SCROLL_STATE_IDLE. Snapping happens only
                // when the outer list is idle and the current inner list is absent or idle.
                if (recyclerView == null || recyclerView.getScrollState() != 0) {
                    return;
                }
                RecyclerView currentListView = pageSnapHelper.pager.getCurrentListView();
                if (currentListView == null || currentListView.getScrollState() == 0) {
                    View findSnapView = pageSnapHelper.findSnapView(pageSnapHelper.recyclerView.layoutManager);
                    if (findSnapView != null) {
                        // snap the view's top edge to the list's top padding
                        int[] distance = new int[2];
                        distance[0] = 0;
                        SnapLayout layout = pageSnapHelper.recyclerView.layoutManager;
                        // The distance is the child's top minus the top padding. For example, a
                        // child top of 120 and a padding of 16 give a scroll of 104 pixels.
                        distance[1] = SnapLayout.getChildTop(findSnapView) - layout.getTopPadding();
                        int dy = distance[1];
                        // A zero distance means the view is already snapped, so no scroll is
                        // started.
                        if (dy != 0) {
                            pageSnapHelper.recyclerView.smoothScrollBy(0, dy, null);
                        }
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ProgressView progressView = (ProgressView) obj;
                ElementLayer elementLayer = (ElementLayer) progressView.layer;
                PendingElement pendingElement = (PendingElement) progressView.pendingElement;
                // The pending element moves into the layer once, the offset is reset, and pending
                // is nulled, so a second run does nothing.
                if (pendingElement != null) {
                    elementLayer.addElement(pendingElement);
                    elementLayer.offset = 0.0f;
                    progressView.pendingElement = null;
                    progressView.invalidate();
                    return;
                }
                return;
            case 10:
                WalletEngine2.flush((WalletEngine2) obj);
                return;
            case 11:
                SpinLogoView spinLogoView = (SpinLogoView) obj;
                // A pointer id of -1 means no pointer is being tracked, so z is true only while a
                // finger is down.
                boolean z = spinLogoView.activePointerId != -1;
                if (!z && !spinLogoView.flinging) {
                    // With no touch and no fling, the angle is frozen at its current value and the
                    // velocity is zeroed.
                    spinLogoView.angle = spinLogoView.currentAngle();
                    spinLogoView.angularVelocity = 0.0f;
                }
                LogoRenderState renderState = spinLogoView.renderState;
                // The render state keeps animating while touched, flinging, or zoomed above 1.001.
                // The small tolerance avoids staying active on rounding just above 1.
                boolean z2 = z || spinLogoView.flinging || spinLogoView.scale > 1.001f;
                float f = spinLogoView.angle;
                float f2 = spinLogoView.angularVelocity;
                renderState.angle = f;
                renderState.angularVelocity = f2;
                renderState.animating = z2;
                renderState.invalidateNeeded = z2;
                return;
            case 12:
                NativeRequestManager nativeRequestManager = (NativeRequestManager) obj;
                // The manager removes itself from the stack before onClose runs.
                nativeRequestManager.removeSelfFromStack();
                Runnable runnable2 = nativeRequestManager.onClose;
                if (runnable2 != null) {
                    runnable2.run();
                    return;
                }
                return;
            case 13:
                ((WalletHeaderCell) obj).requestLayout();
                return;
            case 15:
                ((WalletAccount) obj).setPhraseChecked();
                return;
            default:
                ((MnemonicFragment) obj).updateButtons();
                return;
        }
    }
}
