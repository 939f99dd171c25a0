/*
 * Acts on the peer view held by the owner, with kind choosing the action. Kind 0 hides the chat
 * fragment host through the view's callback. Kind 1 deactivates the host's fragment state, closes
 * the view, marks it closed and shows its controls. Kind 2 and every other kind mark the view
 * dismissed and deactivate it.
 */
package app.dispatch;

public final class SwitchTask implements Runnable {
    public final int kind;
    public final PeerViewOwner owner;

    public SwitchTask(PeerViewOwner peerViewOwner, int kind) {
        this.kind = kind;
        this.owner = peerViewOwner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Requires callback to be non-null and a ChatFragmentHost, because it is cast here
            // with no check.
            case 0: {
                ((ChatFragmentHost) this.owner.peerView.callback).setVisible(false);
                return;
            }
            case 1: {
                PeerView peerView = this.owner.peerView;
                PeerViewCallback callback = peerView.callback;
                if (callback != null) {
                    ChatFragmentState state = ((ChatFragmentHost) callback).state;
                    // active is cleared before update(), so the state recomputes as inactive.
                    state.active = false;
                    state.update();
                }
                // The fragment state is updated only when a callback exists, but the view is
                // always closed, marked closed and has its controls shown.
                peerView.setOpen(false);
                peerView.closed = true;
                peerView.controls.setShown(true);
                return;
            }
            case 2: {
                PeerView peerView = this.owner.peerView;
                peerView.dismissed = true;
                peerView.setActive(false);
                return;
            }
            default: {
                PeerView peerView = this.owner.peerView;
                peerView.dismissed = true;
                peerView.setActive(false);
                return;
            }
        }
    }
}
