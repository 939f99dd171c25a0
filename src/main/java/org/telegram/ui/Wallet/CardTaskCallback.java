/*
 * A cancellable task built with the activity, a request client and 2. Cancelling it sets cancelled
 * on the owning TransactionFlyAnimator.
 */
package org.telegram.ui.Wallet;

import android.content.Context;

import tasks.CancellableTask;

public final class CardTaskCallback extends CancellableTask {
    public final TransactionFlyAnimator owner;

    public CardTaskCallback(TransactionFlyAnimator owner, Context activity, RequestClient requestClient) {
        super(activity, requestClient, 2);
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        owner.cancelled = true;
    }
}
