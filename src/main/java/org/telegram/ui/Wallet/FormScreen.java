package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Send form for an address (and its domain, when it has one). While the keyboard takes space,
 * the pinned amount block shrinks into the gap under the header (see PreDrawListener kind 3).
 */
public final class FormScreen extends CollapsingHeaderFragment {
    public String domain;
    public View pinned;
    public View anchor;
    public HeaderView collapsingHeader;
    public ValueAnimator headerAnimator;

    public FormScreen(String address) {
        super(address);
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String recipientName() {
        return domain != null ? domain : super.recipientName();
    }

    @Override
    public View createView(Context context) {
        View view = super.createView(context);
        pinned = focusView;
        anchor = loadingView;
        collapsingHeader = new HeaderView(expandedHeader);
        views.ContainerHolder holder = new views.ContainerHolder(this, context);
        ((ViewGroup) view).addView(holder, 0, 0);
        return view;
    }

    /** Header state follows progress: fully shown at 1, gone at 0. */
    public final void applyHeaderState() {
        collapsingHeader.view.setAlpha(progress);
        collapsingHeader.view.setVisibility(progress > 0f ? View.VISIBLE : View.INVISIBLE);
    }

    /** The header as the pinned block sees it: its bounds and where its content ends. */
    public static final class HeaderView {
        public final View view;

        public HeaderView(View view) {
            this.view = view;
        }

        public int getVisibility() {
            return view.getVisibility();
        }

        public float getY() {
            return view.getY();
        }

        public float getPivotY() {
            return view.getPivotY();
        }

        public float getScaleY() {
            return view.getScaleY();
        }

        public float getContentBottom() {
            return view.getHeight() - view.getPaddingBottom();
        }
    }
}
