/*
 * Builds the own-profile editing screen: a header with a gradient banner and the avatar, a label
 * for changing the avatar, a display-name input capped at 64 characters, a username line and a
 * footer note. createView starts with every input disabled and asks the model to run a load off
 * the UI thread. Both the success task and the error callback report to one TextResultConsumer
 * bound to the username line. A picked image comes back through onActivityResultFragment and is
 * handed to a ResultTask on the global queue. The flags loaded, uploading and saving decide when
 * inputs may be enabled, and changed records edits made only after loading.
 */
package app.ui2;

import app.dispatch.ConfirmCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.Utilities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.EditTextBoldCursor;

import ru.koddela.telegram.demo.R;

import app.media.DialogResultHandler;
import app.stickers.ResultTask;
import app.cyrimex.ViewClickHandler;
import ui.blur.ActionCallback;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;

public final class ProfileEditFragment extends BaseFragment {
    public final ContactSessionManager model;
    public EditTextBoldCursor nameField;
    public TextView changeAvatarView;
    public ImageView avatarView;
    /**
     * Avatar image as a Base64 string; the empty string means there is no avatar and the
     * placeholder icon is shown.
     */
    public String avatarBase64 = "";
    public boolean uploading;
    public boolean saving;
    /** Set once the saved profile is shown; profileId is then the own profile's id. */
    public boolean loaded;
    public String profileId;
    /** The name or the avatar was edited since the profile was shown. */
    public boolean changed;

    public ProfileEditFragment(int accountId, ContactSessionManager model) {
        super(null);
        setCurrentAccount(accountId);
        this.model = model;
    }

    public static TextView createLabelView(int colorKey, Context context, String str) {
        TextView label = new TextView(context);
        label.setText(str);
        label.setTextSize(15.0F);
        label.setTextColor(Theme.x0(null, colorKey, false));
        return label;
    }

    public final void showAlert(String str) {
        if(getParentActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
            builder.dialog.message = str;
            builder.k("ОК", null);
            showDialog(builder.a);
        }
    }

    public final void setButtonsEnabled(boolean z) {
        this.nameField.setEnabled(z);
        this.changeAvatarView.setEnabled(z);
    }

    /** The inputs are enabled once the profile is shown, and not while a photo or a save runs. */
    public final void updateViews(boolean enabled) {
        ContactCard self = model.selfContact;
        // Recomputed on every call, so profileId becomes null whenever the model has no own
        // contact.
        profileId = self == null ? null : self.id.toString();
        // With enabled true and loaded true, a running upload still leaves the inputs off; all
        // four conditions must hold to turn them on.
        setButtonsEnabled(enabled && loaded && !uploading && !saving);
    }

    public final void updateDoneButton(boolean enabled) {
        // Item id 1 is the done item added in createView; the null check covers the case where the
        // menu has no such item.
        View done = actionBar.createMenu().getItem(1);
        if (done != null) {
            done.setEnabled(enabled);
            done.setAlpha(enabled ? 1f : 0.5f);
        }
        // Unlike updateViews, this toggles the inputs from the argument alone and ignores the
        // loaded, uploading and saving flags.
        setButtonsEnabled(enabled);
    }

    public final void updateAvatarPreview() {
        if(this.avatarBase64.isEmpty()) {
            this.avatarView.setImageResource(R.drawable.settings_account);
            this.avatarView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The placeholder is tinted with a theme colour, so the photo branch below must clear
            // this filter or the photo would be tinted too.
            this.avatarView.setColorFilter(Theme.x0(null, Theme.m6, false));
            return;
        }
        // Base64.decode throws IllegalArgumentException on malformed input. If the bytes decode
        // but are not an image, decodeByteArray returns null and the view is left without a
        // bitmap.
        byte[] bytes = Base64.decode(this.avatarBase64, 2);
        this.avatarView.clearColorFilter();
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.avatarView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public final View createView(Context context) {
        this.actionBar.setTitle("Мой профиль");
        this.actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        this.actionBar.createMenu().addItem(1, R.drawable.ic_ab_done).setContentDescription("Сохранить профиль");
        this.actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 21));
        this.setHasOwnBackground(true);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundColor(Theme.x0(null, Theme.d6, false));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(1);
        layout.setPadding(AndroidUtilities.dp(24.0F), AndroidUtilities.dp(28.0F), AndroidUtilities.dp(24.0F), AndroidUtilities.dp(24.0F));
        scrollView.addView(layout);
        this.avatarView = new ImageView(context);
        this.avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GradientDrawable avatarBackground = new GradientDrawable();
        avatarBackground.setShape(1);
        avatarBackground.setColor(Theme.x0(null, Theme.a7, false));
        this.avatarView.setBackground(avatarBackground);
        // Clips the photo to the outline of the background drawable set just above.
        this.avatarView.setClipToOutline(true);
        FrameLayout header = new FrameLayout(context);
        View banner = new View(context);
        GradientDrawable bannerBackground = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-13819576, -9944200, -12168331});
        bannerBackground.setCornerRadius(AndroidUtilities.dp(16.0F));
        banner.setBackground(bannerBackground);
        header.addView(banner, LayoutParamsFactory.c(126.0F, -1));
        header.addView(this.avatarView, LayoutParamsFactory.d(96, 96.0F, 49, 0.0F, 79.0F, 0.0F, 0.0F));
        // The header is 178 dp tall, while the banner inside it is 126 dp tall.
        layout.addView(header, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(178.0F)));
        int accentColorKey = Theme.n6;
        this.changeAvatarView = createLabelView(accentColorKey, context, "Изменить аватар");
        this.changeAvatarView.setGravity(17);
        this.changeAvatarView.setMinHeight(AndroidUtilities.dp(48.0F));
        this.changeAvatarView.setBackground(Theme.N0(false));
        this.changeAvatarView.setOnClickListener(new ViewClickHandler(this, 2));
        layout.addView(this.changeAvatarView);
        Context layoutContext = layout.getContext();
        int hintColorKey = Theme.y6;
        TextView nameLabel = createLabelView(hintColorKey, layoutContext, "Отображаемое имя");
        nameLabel.setPadding(0, AndroidUtilities.dp(18.0F), 0, 0);
        layout.addView(nameLabel);
        EditTextBoldCursor nameInput = new EditTextBoldCursor(layoutContext);
        int textColorKey = Theme.G6;
        nameInput.setTextColor(Theme.x0(null, textColorKey, false));
        nameInput.setInputType(524289);
        nameInput.setSingleLine(true);
        nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // Stops Android from restoring the typed text from saved instance state, so the field
        // shows only what the load writes into it.
        nameInput.setSaveEnabled(false);
        nameInput.setContentDescription("Отображаемое имя");
        layout.addView(nameInput, new LinearLayout.LayoutParams(-1, AndroidUtilities.dp(48.0F)));
        this.nameField = nameInput;
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Edits made before loaded is set, including text written in by the load itself,
                // never mark the profile as changed.
                changed = loaded;
            }
        });
        TextView usernameLabel = createLabelView(accentColorKey, context, "Ник (логин)");
        usernameLabel.setPadding(0, AndroidUtilities.dp(18.0F), 0, AndroidUtilities.dp(6.0F));
        layout.addView(usernameLabel);
        // Shows a loading text until loadHandler replaces it with the load result or an error.
        TextView usernameView = createLabelView(textColorKey, context, "Загружаем…");
        usernameView.setTextIsSelectable(true);
        layout.addView(usernameView);
        TextView footerView = createLabelView(hintColorKey, context, "Отображаемое имя и аватар хранятся на этом устройстве");
        footerView.setPadding(0, AndroidUtilities.dp(20.0F), 0, 0);
        layout.addView(footerView);
        this.fragmentView = scrollView;
        // Inputs stay off until the load completes, so nothing can be edited or picked before the
        // saved profile is shown.
        setButtonsEnabled(false);
        TextResultConsumer loadHandler = new TextResultConsumer(this, usernameView, 0);
        ContactSessionManager model = this.model;
        ActionCallback task = new ActionCallback(29, model, loadHandler);
        ConfirmCallback errorCallback = new ConfirmCallback(loadHandler, 29);
        // The same loadHandler is given to both the task and the error callback, so either outcome
        // is reported to usernameView.
        model.runAsync(task, errorCallback);
        return scrollView;
    }

    @Override
    public final void onActivityResultFragment(int i, int i2, Intent intent) {
        super.onActivityResultFragment(i, i2, intent);
        Activity parentActivity = this.getParentActivity();
        // Only a result for request code 341 with RESULT_OK (-1) and a data URI is handled;
        // results for any other request, and cancellations, are ignored.
        if(i == 341 && i2 == -1 && intent != null && intent.getData() != null && parentActivity != null) {
            Uri data = intent.getData();
            // The upload is marked and the inputs are disabled before the background work is
            // posted, so a second pick or an edit cannot start while it runs.
            this.uploading = true;
            this.setButtonsEnabled(false);
            Utilities.globalQueue.postRunnable(new ResultTask(27, this, parentActivity, data));
        }
    }
}
