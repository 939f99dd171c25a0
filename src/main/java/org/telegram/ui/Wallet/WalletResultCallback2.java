/*
 * Animation-end callback that chooses its handling from type. Type 0 treats target as an
 * AnimatedTile and forwards the canceled flag and final value. Any other type treats target as a
 * CollapsingHeaderFragment, clears its running animation, fixes progress at 1 and relays it out. A
 * target whose class does not match the type fails with a ClassCastException.
 */
package org.telegram.ui.Wallet;

public final class WalletResultCallback2 implements q1.c_2 {
    public final int type;
    public final Object target;

    public WalletResultCallback2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void a(q1.f_2 animatedValue, boolean canceled, float value, float velocity) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                AnimatedTile.handleAnimationEnd((AnimatedTile) obj, canceled, value);
                return;
            default:
                CollapsingHeaderFragment collapsingHeaderFragment = (CollapsingHeaderFragment) obj;
                collapsingHeaderFragment.currentAnimation = null;
                collapsingHeaderFragment.animationProgress = 1.0f;
                collapsingHeaderFragment.updateLayout();
                return;
        }
    }
}
