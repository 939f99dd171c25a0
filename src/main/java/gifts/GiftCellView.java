package gifts;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.DrawHost;

/**
 * A gift in a grid: image over a title inside contentLayout. It can be drawn into another host
 * (drawItemScaled), dims when inactive, and fades in with its appear progress.
 */
public class GiftCellView extends FrameLayout {
    public final int currentAccount;
    public final ThemeResourcesProvider resourcesProvider;
    public final FrameLayout contentLayout;
    public final ImageView imageView;
    public final TextView titleView;
    /**
     * Both start at full: active until updateState says otherwise, and progress 1 so the content
     * shows at full size and opacity.
     */
    public boolean active = true;
    public float progress = 1f;

    public GiftCellView(int currentAccount, Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.currentAccount = currentAccount;
        this.resourcesProvider = resourcesProvider;
        contentLayout = new FrameLayout(context);
        addView(contentLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams imageParams = new LayoutParams(AndroidUtilities.dp(80), AndroidUtilities.dp(80), Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        imageParams.topMargin = AndroidUtilities.dp(8);
        contentLayout.addView(imageView, imageParams);
        titleView = new TextView(context);
        titleView.setTextSize(12);
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        titleParams.bottomMargin = AndroidUtilities.dp(8);
        contentLayout.addView(titleView, titleParams);
    }

    /** Draws this cell into another host's canvas, fitted to width x height and shifted down by offset. */
    public void drawItemScaled(DrawHost parent, Canvas canvas, float width, float height, float offset) {
        // A cell that has not been laid out has zero size; without this return the scale factors
        // below would divide by zero.
        if (getWidth() <= 0 || getHeight() <= 0) return;
        canvas.save();
        // Translating before scaling keeps offset in the host canvas's units. Example: a 100x200
        // cell drawn at 50x100 scales by 0.5 on both axes, and an offset of 10 still moves it down
        // 10 host pixels.
        canvas.translate(0, offset);
        canvas.scale(width / getWidth(), height / getHeight());
        draw(canvas);
        // The save/restore pair leaves the host canvas transform as it was.
        canvas.restore();
    }

    public void updateState(boolean active, boolean animated, float alpha) {
        this.active = active;
        // Example: inactive with alpha 0.8 gives 0.5 x 0.8 = 0.4, and active with the same alpha
        // gives 0.8.
        float target = (active ? 1f : 0.5f) * alpha;
        if (animated) {
            animate().alpha(target).setDuration(200).start();
        } else {
            setAlpha(target);
        }
    }

    /** Appear progress 0..1: fades and grows the content in. */
    public void setProgress(float progress) {
        this.progress = progress;
        contentLayout.setAlpha(progress);
        // Maps progress 0..1 to scale 0.8..1, so progress 0.5 gives scale 0.9 at alpha 0.5. The
        // value is not clamped.
        float scale = 0.8f + 0.2f * progress;
        contentLayout.setScaleX(scale);
        contentLayout.setScaleY(scale);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
