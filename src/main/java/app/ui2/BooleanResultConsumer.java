/*
 * Receives a Boolean result and posts a FragmentResultRunnable to the UI thread, carrying the
 * fragment, the result and the stored flag. kind 0 casts the fragment to AccessRequestFragment and
 * tags the runnable 7. Any other kind casts it to SecretChatFragment and tags it 8.
 */
package app.ui2;

import app.media.FragmentResultRunnable;


import java.util.function.Consumer;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

public final class BooleanResultConsumer implements Consumer {
    public final int kind;
    public final BaseFragment fragment;
    public final boolean flag;

    public Consumer andThen(Consumer after) {
        int kind = this.kind;
        return Consumer.super.andThen(after);
    }

    public BooleanResultConsumer(int kind, BaseFragment controller, boolean outgoing) {
        this.kind=kind;
        this.fragment=controller;
        this.flag=outgoing;
    }

    @Override
    public void accept(Object o) {
        // The cast happens inside accept, so a fragment of the wrong type fails when the result
        // arrives, not at construction.
        switch (kind) {
            case 0:
                {
                    AccessRequestFragment controller = (AccessRequestFragment) fragment;
                    Boolean _new = (Boolean) o;
                    AndroidUtilities.runOnUIThread(new FragmentResultRunnable(controller,_new,flag, 7));
                    return;
                }
            default:
                {
                    SecretChatFragment controller2 = (SecretChatFragment) fragment;
                    Boolean auto = (Boolean) o;
                    AndroidUtilities.runOnUIThread(new FragmentResultRunnable(controller2,auto,flag, 8));
                    return;
                }
        }
    }
}
