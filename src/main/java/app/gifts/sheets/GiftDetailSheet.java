package app.gifts.sheets;

import android.content.Context;

import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.GiftDetailView;

/**
 * Details of a saved gift; sheets of neighbouring gifts are linked through prevSheet and nextSheet
 * so the pager can show their content.
 */
public class GiftDetailSheet extends BottomSheet {
    public final int account;
    public GiftDetailSheet prevSheet;
    public GiftDetailSheet nextSheet;
    public GiftDetailView contentView;
    public boolean isFavorite;
    public boolean collapsed;
    public CharSequence subtitle;

    public GiftDetailSheet(int account, Context context, ThemeResourcesProvider resourcesProvider) {
        super(account, context, resourcesProvider, false);
        this.account = account;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    // Whether the sheet before (false) or after (true) this one has content to show.
    public boolean hasContent(boolean next) {
        GiftDetailSheet other = next ? nextSheet : prevSheet;
        return other != null && other.contentView != null;
    }

    public void setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        titleView.setText(subtitle);
    }
}
