package app.dialogs;

import android.content.Context;
import android.widget.LinearLayout;

import app.dispatch.ComponentHolder;
import app.widgets.DialogOwner;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.LaunchActivity;

/**
 * A sheet of options for the screen held by the component holder (a DialogOwner, or a Context):
 * addOption puts a row that runs its action and closes the sheet. kind tells which screen's
 * options it shows; fullWidth stretches it over the whole screen width.
 */
public class OptionsDialog extends BottomSheet {
    public final int kind;
    public final ComponentHolder holder;
    public final LinearLayout optionsLayout;

    public OptionsDialog(int kind, ComponentHolder holder, boolean fullWidth) {
        super(UserConfigStore.selectedAccount, contextOf(holder), null, false);
        this.kind = kind;
        this.holder = holder;
        this.fullWidth = fullWidth;
        optionsLayout = new LinearLayout(getContext());
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
        setCustomView(optionsLayout);
    }

    public static Context contextOf(ComponentHolder holder) {
        Object value = holder == null ? null : holder.value;
        if (value instanceof DialogOwner) return ((DialogOwner) value).context;
        if (value instanceof Context) return (Context) value;
        return LaunchActivity.instance;
    }
}
