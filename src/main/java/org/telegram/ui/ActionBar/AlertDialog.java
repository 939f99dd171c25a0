/*
 * Collects a title, a message, list items, a custom view, a top image and up to three buttons in
 * fields, mostly through Builder. The views are built from these fields only in onCreate, so the
 * fields must be set before the dialog is first shown. Button slots 0, 1 and 2 hold positive,
 * negative and neutral, reached from the DialogInterface constants -1, -2 and -3 as index -1 -
 * which. Progress style 3 shows only a bare, non-cancelable spinner box and ignores the other
 * content.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.telegram.messenger.AndroidUtilities;

/** Alert with title, message, items or a custom view and up to three buttons; style 3 is a spinner. */
public class AlertDialog extends Dialog {
    /**
     * Buttons pass their DialogInterface constant as which, and list items pass their index from
     * 0.
     */
    public interface OnButtonClickListener {
        void onClick(AlertDialog dialog, int which);
    }

    public final int progressStyle;
    public final ThemeResourcesProvider resourcesProvider;
    public CharSequence title;
    public CharSequence message;
    public View customView;
    public CharSequence[] items;
    public OnButtonClickListener itemsListener;
    /**
     * A null text leaves that slot without a button.
     */
    public final CharSequence[] buttonTexts = new CharSequence[3];
    public final OnButtonClickListener[] buttonListeners = new OnButtonClickListener[3];
    /**
     * Filled in onCreate, so until then every slot is null.
     */
    public final TextView[] buttonViews = new TextView[3];
    public int topImageRes;
    public int topImageSize;
    public int topImageColor;
    /**
     * -1 means no background behind the top image.
     */
    public int topBackgroundColorKey = -1;
    public boolean positiveDestructive;
    /** When false a button tap leaves the dialog open, so its listener decides when to close it. */
    public boolean u0 = true;
    /** Space above the custom view, in dp. */
    public int topPadding;
    private final Runnable showRunnable = this::show;

    public AlertDialog(Context context, int progressStyle) {
        this(progressStyle, context, null);
    }

    public AlertDialog(int progressStyle, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.progressStyle = progressStyle;
        this.resourcesProvider = resourcesProvider;
        // The spinner cannot be closed by back or by a tap outside.
        if (progressStyle == 3) {
            setCancelable(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // requestFeature must come before any content is set, which is why the window is set
            // up first; the transparent window background lets the rounded drawable show its
            // corners.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Context context = getContext();
        int background = Theme.getColor(Theme.key_windowBackgroundWhite, resourcesProvider);
        if (progressStyle == 3) {
            FrameLayout box = new FrameLayout(context);
            box.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(18), background));
            box.addView(new ProgressBar(context), new FrameLayout.LayoutParams(AndroidUtilities.dp(48), AndroidUtilities.dp(48), Gravity.CENTER));
            setContentView(box, new ViewGroup.LayoutParams(AndroidUtilities.dp(86), AndroidUtilities.dp(86)));
            return;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(Theme.createRoundRectDrawable(AndroidUtilities.dp(12), background));
        if (topImageRes != 0) {
            ImageView image = new ImageView(context);
            // A failed close is ignored, and decodeStream returns null for data it cannot decode,
            // which leaves the image empty.
            try (InputStream stream = context.getResources().openRawResource(topImageRes)) {
                image.setImageBitmap(BitmapFactory.decodeStream(stream));
            } catch (IOException ignore) {
            }
            // A color of 0 means no tint.
            if (topImageColor != 0) {
                image.setColorFilter(topImageColor);
            }
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (topBackgroundColorKey != -1) {
                image.setBackgroundColor(Theme.getColor(topBackgroundColorKey, resourcesProvider));
            }
            // The image row is 56dp taller than topImageSize; e.g. a size of 72 gives a 128dp row.
            layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(topImageSize + 56)));
        }
        int pad = AndroidUtilities.dp(24);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = createText(context, 20, Theme.key_dialogTextBlack);
            titleView.setTypeface(AndroidUtilities.getBoldTypeface());
            titleView.setText(title);
            titleView.setPadding(pad, pad, pad, AndroidUtilities.dp(12));
            layout.addView(titleView);
        }
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = createText(context, 16, Theme.key_dialogTextBlack);
            messageView.setText(message);
            // LinkMovementMethod makes links in the message tappable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            // The title already supplies the top spacing, so the message gets 24dp on top only
            // when there is no title.
            messageView.setPadding(pad, TextUtils.isEmpty(title) ? pad : 0, pad, AndroidUtilities.dp(8));
            body.addView(messageView);
        }
        if (items != null) {
            for (int a = 0; a < items.length; a++) {
                TextView itemView = createText(context, 16, Theme.key_dialogTextBlack);
                itemView.setText(items[a]);
                itemView.setPadding(pad, AndroidUtilities.dp(12), pad, AndroidUtilities.dp(12));
                itemView.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, resourcesProvider), 2, -1));
                // Copied into a final local so that each lambda reports its own index.
                int which = a;
                itemView.setOnClickListener(v -> {
                    // Without itemsListener, the tap only closes the dialog.
                    if (itemsListener != null) {
                        itemsListener.onClick(this, which);
                    }
                    // An item tap always closes the dialog, whatever u0 holds.
                    dismiss();
                });
                body.addView(itemView);
            }
        }
        if (customView != null) {
            // The custom view may still sit in an earlier parent, and a view can have only one.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // topPadding is added to the view's own padding each time onCreate runs.
            customView.setPadding(customView.getPaddingLeft(), customView.getPaddingTop() + AndroidUtilities.dp(topPadding), customView.getPaddingRight(), customView.getPaddingBottom());
            body.addView(customView);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(body);
        // Zero height with weight 1 gives the scroll the space left after the image, title and
        // button row.
        layout.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        // Right gravity keeps the buttons at the end when no neutral button takes the spare width.
        buttons.setGravity(Gravity.RIGHT);
        buttons.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8));
        // Neutral stands on the left, then negative and positive.
        for (int a : new int[]{2, 1, 0}) {
            if (buttonTexts[a] == null) {
                continue;
            }
            progress.TextCode button = new progress.TextCode(context);
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // Only the positive slot takes the error color, and only when positiveDestructive is
            // set.
            button.setTextColor(Theme.getColor(a == 0 && positiveDestructive ? Theme.key_counterError : Theme.key_dialogButton, resourcesProvider));
            button.setTypeface(AndroidUtilities.getBoldTypeface());
            button.setText(buttonTexts[a]);
            button.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(10), AndroidUtilities.dp(12), AndroidUtilities.dp(10));
            button.setBackground(Theme.createSelectorDrawable(Theme.getColor(Theme.key_listSelector, resourcesProvider), 2, -1));
            // which is the DialogInterface constant again; e.g. slot 1 gives -2, and the listener
            // index -1 - which turns it back into 1.
            int which = -1 - a;
            button.setOnClickListener(v -> {
                OnButtonClickListener listener = buttonListeners[-1 - which];
                // A button with no listener only closes the dialog, and only when u0 allows it.
                if (listener != null) {
                    listener.onClick(this, which);
                }
                // The listener runs first, so it can clear u0 before this check and keep the
                // dialog open.
                if (u0) {
                    dismiss();
                }
            });
            buttonViews[a] = button;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (a == 2) {
                // Weight 1 lets the neutral button take the free width on the left, which pushes
                // negative and positive to the right edge.
                params.weight = 1;
            }
            buttons.addView(button, params);
        }
        layout.addView(buttons);
        // The width is 340dp or the screen width less 32dp, whichever is smaller; e.g. a
        // 320dp-wide screen gives 288dp.
        setContentView(layout, new ViewGroup.LayoutParams(Math.min(AndroidUtilities.dp(340), AndroidUtilities.displaySize.x - AndroidUtilities.dp(32)), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds a text view in the given dp size with a theme color taken through this dialog's
     * provider.
     */
    private TextView createText(Context context, int sizeDp, int colorKey) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        view.setTextColor(Theme.getColor(colorKey, resourcesProvider));
        return view;
    }

    @Override
    public void setTitle(CharSequence text) {
        // Stores the text without calling Dialog.setTitle, so it appears only if it is set before
        // onCreate builds the title view.
        title = text;
    }

    public void setButton(int which, CharSequence text, OnButtonClickListener listener) {
        // which must be -1, -2 or -3, because any other value falls outside the arrays and throws.
        buttonTexts[-1 - which] = text;
        buttonListeners[-1 - which] = listener;
    }

    /** The button shown for DialogInterface.BUTTON_POSITIVE/NEGATIVE/NEUTRAL, once created. */
    public TextView getButton(int which) {
        // Also null for a slot that has no text.
        return buttonViews[-1 - which];
    }

    /** The button for which, which can show a spinner while its action runs. */
    public progress.TextCode getButtonView(int which, boolean a, boolean b) {
        // The cast holds because onCreate creates every button as progress.TextCode.
        return (progress.TextCode) buttonViews[-1 - which];
    }

    public progress.TextCode h(int which, boolean a, boolean b) {
        return getButtonView(which, a, b);
    }

    /** Shows in the button for which that its action runs. */
    public app.progress.ButtonProgress getButtonProgress(int which, boolean a, boolean b) {
        return new app.progress.ButtonProgress(getButtonView(which, a, b));
    }

    /** Shows the dialog only if it is still wanted after the delay, so quick work shows no spinner. */
    public void showDelayed(long delay) {
        AndroidUtilities.runOnUIThread(showRunnable, delay);
    }

    /** The listener told when the dialog is cancelled, as set last. */
    public DialogInterface.OnCancelListener onCancelListener;

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        onCancelListener = listener;
        super.setOnCancelListener(listener);
    }

    /** The listener told when the dialog is dismissed, as set last. */
    public DialogInterface.OnDismissListener onDismissListener;

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        onDismissListener = listener;
        super.setOnDismissListener(listener);
    }

    @Override
    public void dismiss() {
        // Removing the pending show first stops a delayed show from opening the dialog after it
        // was dismissed.
        AndroidUtilities.cancelRunOnUIThread(showRunnable);
        // Dismissing a dialog that is not showing only cancels the pending show.
        if (isShowing()) {
            super.dismiss();
        }
    }

    /** Paints the positive button as a destructive action. */
    public void i() {
        positiveDestructive = true;
        // onCreate reads positiveDestructive for buttons it builds later, and a button that is
        // already built is recolored here.
        TextView button = buttonViews[0];
        if (button != null) {
            button.setTextColor(Theme.getColor(Theme.key_counterError, resourcesProvider));
        }
    }

    public static class Builder {
        public final AlertDialog dialog;
        public final AlertDialog alert;
        /**
         * All three fields refer to the same dialog.
         */
        public final AlertDialog a;

        public Builder(Context context) {
            this(0, context, null);
        }

        public Builder(Context context, ThemeResourcesProvider resourcesProvider) {
            this(0, context, resourcesProvider);
        }

        public Builder(int progressStyle, Context context, ThemeResourcesProvider resourcesProvider) {
            dialog = new AlertDialog(progressStyle, context, resourcesProvider);
            alert = dialog;
            a = dialog;
        }

        public Builder setTitle(CharSequence title) {
            // Like the other setters, this only fills a field, so it must run before the dialog is
            // first shown for the text to appear.
            dialog.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnButtonClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, OnButtonClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence text, OnButtonClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
            return this;
        }

        /** Paints the positive button (which -1) as a destructive action. */
        public Builder setColor(int which) {
            // Only BUTTON_POSITIVE has an effect; other values leave the buttons unchanged.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                dialog.i();
            }
            return this;
        }

        public Builder highlightButton(int which) {
            return setColor(which);
        }

        public Builder setItems(CharSequence[] items, OnButtonClickListener listener) {
            dialog.items = items;
            dialog.itemsListener = listener;
            return this;
        }

        public Builder setView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setTopAnimation(int resId, int size, int color, Object overrides) {
            dialog.topImageRes = resId;
            dialog.topImageSize = size;
            dialog.topImageColor = color;
            return this;
        }

        public Builder setTopAnimationBackground(int colorKey, ThemeResourcesProvider resourcesProvider) {
            // The color is resolved in onCreate with the dialog's own provider.
            dialog.topBackgroundColorKey = colorKey;
            return this;
        }

        // The one-letter names are the short forms of the setters above that many callers use.
        public Builder k(CharSequence text, OnButtonClickListener listener) {
            return setPositiveButton(text, listener);
        }

        public Builder h(CharSequence text, OnButtonClickListener listener) {
            return setNegativeButton(text, listener);
        }

        public Builder i(CharSequence text, OnButtonClickListener listener) {
            return setNeutralButton(text, listener);
        }

        public Builder o(View view) {
            return setView(view);
        }

        public Builder f(CharSequence[] items, OnButtonClickListener listener) {
            return setItems(items, listener);
        }

        public Builder m(int resId, int size, int color, Object overrides) {
            return setTopAnimation(resId, size, color, overrides);
        }

        public Builder n(int colorKey, ThemeResourcesProvider resourcesProvider) {
            return setTopAnimationBackground(colorKey, resourcesProvider);
        }

        public AlertDialog p() {
            return show();
        }

        public AlertDialog create() {
            // Returns the dialog without showing it, so onCreate has not run yet.
            return dialog;
        }

        public AlertDialog show() {
            // The first show triggers onCreate, which builds the views from the fields set so far.
            dialog.show();
            return dialog;
        }
    }
}
