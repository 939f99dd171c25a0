/*
 * Builds a vertical layout, in order: a 220 dp preview container, a centred 20 sp title, a 15 sp
 * description with fixed strings, a hidden extra view and a 48 dp footer. The layout becomes the
 * sheet's custom view. previewView and extraView are non-final fields that start as plain
 * placeholder views. Every footer tap dismisses the sheet, whatever the footer's active state.
 */
package gifts;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import ru.koddela.telegram.demo.R;

/**
 * The introduction sheet of the share-link screen: a preview on top, a title and description, an
 * optional extra part and a footer button that closes the sheet. simplified marks a sheet whose
 * preview was already swapped for an illustration.
 */
public class RoomSummary extends BottomSheet {
    public final long userId;
    public final Object parent;
    public final FrameLayout previewContainer;
    public View previewView;
    public final TextView titleView2;
    public final TextView descriptionView;
    public View extraView;
    public final Footer footer;
    public boolean simplified;

    public RoomSummary(Activity activity, int account, long userId, Object parent, ThemeResourcesProvider resourcesProvider) {
        super(account, activity, resourcesProvider, false);
        this.userId = userId;
        this.parent = parent;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        previewContainer = new FrameLayout(activity);
        previewView = new View(activity);
        // The preview fills its container in both directions.
        previewContainer.addView(previewView, new FrameLayout.LayoutParams(-1, -1));
        layout.addView(previewContainer, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(220)));
        titleView2 = new TextView(activity);
        titleView2.setTextSize(20);
        titleView2.setGravity(Gravity.CENTER);
        titleView2.setText(LocaleController.getString(R.string.ShareLinkAction, null));
        layout.addView(titleView2, margins(-1, -2, 24, 12, 24, 0));
        descriptionView = new TextView(activity);
        descriptionView.setTextSize(15);
        descriptionView.setGravity(Gravity.CENTER);
        descriptionView.setText(LocaleController.getString(R.string.ShareLinkDescription, null));
        layout.addView(descriptionView, margins(-1, -2, 24, 8, 24, 0));
        extraView = new View(activity);
        // Starting as GONE, the extra view takes no space until made visible.
        extraView.setVisibility(View.GONE);
        layout.addView(extraView, margins(-1, -2, 24, 8, 24, 0));
        footer = new Footer(activity);
        footer.setOnClickListener(v -> dismiss());
        // A width of -1 is MATCH_PARENT, and the height of 48 is converted from dp by margins.
        layout.addView(footer, margins(-1, 48, 16, 16, 16, 16));
        setCustomView(layout);
    }

    private static LinearLayout.LayoutParams margins(int w, int hDp, int l, int t, int r, int b) {
        // Positive heights are treated as dp and converted to pixels, while zero or negative
        // values pass through unchanged, so -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) keep their
        // meaning. Example: 48 becomes dp(48), and -2 stays WRAP_CONTENT. Margins are always
        // converted from dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, hDp > 0 ? AndroidUtilities.dp(hDp) : hDp);
        lp.setMargins(AndroidUtilities.dp(l), AndroidUtilities.dp(t), AndroidUtilities.dp(r), AndroidUtilities.dp(b));
        return lp;
    }

    /** The sheet's button; an inactive footer is a plain "close" button without the accent look. */
    public static class Footer extends TextView {
        public boolean active = true;

        public Footer(android.content.Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // The default label is the platform's "OK" string.
            setText(android.R.string.ok);
        }

        public void setActive(boolean active) {
            this.active = active;
            // The activated state lets a state-aware background or text colour react; an inactive
            // footer also drops to 0.85 alpha.
            setActivated(active);
            setAlpha(active ? 1f : 0.85f);
        }
    }
}
