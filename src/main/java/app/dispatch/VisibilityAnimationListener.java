package app.dispatch;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.community.CommunityInfoFragment;

/**
 * End of a show/hide fade. Kind 14: the community editor's upload progress; once hidden, the
 * progress and its avatar layer become invisible, and the finished animation is cleared.
 */
public final class VisibilityAnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public final boolean show;

    public VisibilityAnimationListener(int kind, Object target, boolean show) {
        this.kind = kind;
        this.target = target;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        CommunityInfoFragment fragment = (CommunityInfoFragment) target;
        if (fragment.currentAnimation != animation) {
            return;
        }
        if (!show) {
            fragment.progressView.setVisibility(View.INVISIBLE);
            fragment.avatarView.setVisibility(View.INVISIBLE);
        }
        fragment.currentAnimation = null;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        CommunityInfoFragment fragment = (CommunityInfoFragment) target;
        if (fragment.currentAnimation == animation) {
            fragment.currentAnimation = null;
        }
    }
}
