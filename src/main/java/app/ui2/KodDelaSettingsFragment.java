/*
 * Builds a scrolling settings screen whose rows depend on the host's session state, the running
 * package and the Telegram account. createView sets up the action bar and an empty vertical
 * container, then calls populateItems to fill it. populateItems clears the container first, so it
 * can be called again to rebuild the screen. Rows go through addSection, which opens a new rounded
 * card and makes it the current target, and addSettingsRow, which appends a ripple row with icon,
 * text and arrow to that card. Each row's click runs the Runnable passed in; most of these are
 * actions on the host.
 */
package app.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.TwoLineSwitchCell;
import org.telegram.ui.koddela.KodDelaNotificationService;

import app.actions.ActivityAction;
import app.ui.BusinessRepliesFragment;
import business.OpeningHoursFragment;
import app.dispatch.ViewClickAction;
import app.graphics.ColorMixer;
import app.handlers.RunnableClickListener;
import app.media.DialogResultHandler;
import app.text.TextJoiner;
import app.view.AccessibilityHelper;
import ru.koddela.telegram.demo.R;

/**
 * Settings page that groups its entries into cards of ripple rows.
 */
public final class KodDelaSettingsFragment extends BaseFragment {

    /**
     * Owner of this page; populateItems reads the session manager and the parent activity through
     * it rather than through this fragment.
     */
    public final ContactsSyncFragment host;

    public KodDelaSettingsFragment(int currentAccount, ContactsSyncFragment host) {
        super(null);
        this.host = host;
        setCurrentAccount(currentAccount);
    }

    /**
     * Outer vertical list that holds every section header and card; each populateItems call
     * rebuilds it from empty.
     */
    public LinearLayout contentLayout;
    /**
     * Card most recently opened by addSection; addDivider and addSettingsRow write into it, so a
     * section must exist before any row is added.
     */
    public LinearLayout sectionLayout;
    /**
     * Three-state flag that populateItems reads to choose how much of the colleagues card to show;
     * it stays null until something assigns it.
     */
    public Boolean remoteState;

    @Override
    public final View createView(Context context) {
        setHasOwnBackground(true);
        actionBar.setTitle("Код дела");
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new DialogResultHandler(this, 22));

        ScrollView root = new ScrollView(context);
        root.setBackgroundColor(Theme.x0(null, Theme.a7, false));
        root.setFillViewport(true);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The larger bottom padding of 28dp leaves room below the last card.
        contentLayout.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(12), AndroidUtilities.dp(16), AndroidUtilities.dp(28));
        root.addView(contentLayout);

        fragmentView = root;
        populateItems();
        return root;
    }

    public final void populateItems() {
        // Clearing first lets a second call rebuild the list instead of appending duplicate rows.
        contentLayout.removeAllViews();

        Activity activity = host.host.getParentActivity();
        // Without a parent activity the page stays empty, because the package check and several
        // row actions need the activity.
        if (activity == null) return;

        ContactSessionManager client = host.client;
        boolean sessionReady = client.sessionActive;
        boolean online = client.connected;
        // Rows guarded by this flag appear only when the running package name equals this literal,
        // so other packages see a reduced set.
        boolean isDefaultBuild = activity.getPackageName().equals("ru.koddela.telegram.demo");

        if (sessionReady) {
            addSection("Профиль");
            addSettingsRow(R.drawable.settings_account, "Мой профиль", "Аватар, отображаемое имя и ник", false, new DispatchRunnable(2, host, this));
            addSettingsRow(R.drawable.settings_account, "Двухэтапная защита", "Коды из приложения-аутентификатора", false, new ActionRunnable(10, host));
        }

        addSection("Подключение");
        addSettingsRow(R.drawable.settings_data, "Проверить соединение", "Связь с Кодом дела и Telegram", false, new ActionRunnable(12, host));
        if (isDefaultBuild) {
            addSettingsRow(R.drawable.settings_data, "Резервное подключение", "Переключиться на другой порт сервера", false, new ActionRunnable(13, host));
        }

        if (isDefaultBuild) {
            addSettingsRow(R.drawable.msg_download, "Проверить обновления", null, false, new ActionRunnable(14, host));
        }

        // The background-notifications switch has no section of its own, so it goes at the end of
        // the Подключение card after a divider. Its initial state comes from the
        // background_messages preference and is false when that key is unset.
        if (sessionReady && KodDelaNotificationService.isServiceRegistered(activity) && getParentActivity() != null) {
            addDivider();
            TwoLineSwitchCell row = new TwoLineSwitchCell(sectionLayout.getContext(), 18);
            ColorStateList rs = ColorStateList.valueOf(Theme.x0(null, Theme.i6, false));
            GradientDrawable mask = new GradientDrawable();
            mask.setColor(0xFFFFFFFF);
            mask.setCornerRadius(AndroidUtilities.dp(0));
            row.setBackground(new RippleDrawable(rs, null, mask));

            row.g("Фоновые уведомления", "Поддерживать подключение, когда приложение свёрнуто", row.getContext().getSharedPreferences("kod_dela_notifications", 0).getBoolean("background_messages", false), true, false);
            row.setOnClickListener(new ViewClickAction(14, this, row));
            row.setFocusable(true);
            sectionLayout.addView(row);
        }

        // Business rows depend on the Telegram account being activated, not on the session, so
        // they can appear while logged out.
        if (getUserConfig().isActivated()) {
            addSection("Бизнес");
            addSettingsRow(R.drawable.msg_autodelete, "Часы работы", null, false, () -> presentFragment(new OpeningHoursFragment()));
            addSettingsRow(R.drawable.msg_edit, "Быстрые ответы", null, false, () -> presentFragment(new BusinessRepliesFragment(null)));
        }

        // Without a session only the login card follows; the early return skips colleagues, tools,
        // invitations and the sign-out row.
        if (!sessionReady) {
            addSection("Вход в Код дела");
            addSettingsRow(R.drawable.settings_account, "Войти", null, false, new ActionRunnable(15, host));
            addSettingsRow(R.drawable.msg_addcontact, "Войти по приглашению", null, false, new ActionRunnable(16, host));
            addSettingsRow(R.drawable.msg_qrcode, "Ключ для приглашения", null, false, new ActionRunnable(17, host));
            return;
        }

        // Traced cases: remoteState null with scopedContacts false shows no colleagues card.
        // remoteState FALSE while online shows only the start-chat row. remoteState TRUE, or
        // scopedContacts true, shows the full card.
        if (!Boolean.TRUE.equals(remoteState) && !client.scopedContacts) {
            if (Boolean.FALSE.equals(remoteState) && online) {
                addSection("Коллеги");
                addSettingsRow(R.drawable.msg_addcontact, "Начать закрытый чат", null, false, new ActionRunnable(6, host));
            }
        } else {
            addSection("Коллеги");
            addSettingsRow(R.drawable.msg_contact, "Закрытые чаты", null, false, new ActionRunnable(18, host));
            addSettingsRow(R.drawable.msg_openprofile, "Контакты", "Люди, с которыми можно начать закрытый чат", false, new ActionRunnable(19, host));
            addSettingsRow(R.drawable.msg_addcontact, "Добавить по коду", "Попросите у коллеги его код", false, new ActionRunnable(2, host));
            addSettingsRow(R.drawable.msg_qrcode, "Мой код контакта", "Поделиться своим кодом с коллегой", false, new ActionRunnable(3, host));
            addSettingsRow(R.drawable.msg_permissions, "Запросы в контакты", null, false, new ActionRunnable(4, host));
            // The support row, which writes to the owner, is shown only to accounts without the
            // owner role.
            if (!client.ownerRole) {
                addSettingsRow(R.drawable.msg_contact, "Поддержка", "Написать владельцу Кода дела", false, new ActionRunnable(5, host));
            }
        }

        if (isDefaultBuild) {
            addSection("Инструменты");
            addSettingsRow(R.drawable.msg_view_file, "Онлайн-редактор", "Word, Excel и презентации", false, new OfficeLaunchTask(host, activity, 0));
            addSettingsRow(R.drawable.msg_voicechat, "Расшифровка голосовых", "Выбрать способ распознавания речи", false, new ActivityAction(activity, 2));
        }

        // The invitations card needs a connection plus either the default package or the owner
        // role. An owner on another package sees only the registration code row, and also the
        // status row if the owner is verified.
        if (online && (isDefaultBuild || client.ownerRole)) {
            addSection("Приглашения");
            if (isDefaultBuild) {
                addSettingsRow(R.drawable.msg_openprofile, "За кого я поручился", "Подписи участников и управление доступом", false, new ActionRunnable(7, host));
            }
            if (client.ownerRole) {
                addSettingsRow(R.drawable.msg_qrcode, "Код регистрации", null, false, new ActionRunnable(8, host));
                if (client.ownerRole && client.ownerVerified) {
                    addSettingsRow(R.drawable.msg_permissions, "Статусы участников", null, false, new ActionRunnable(9, host));
                }
                if (isDefaultBuild) {
                    addSettingsRow(R.drawable.msg_openprofile, "Кто за кого поручился", null, false, new ActionRunnable(11, host));
                }
            }
        }

        // Account section
        addSection("Учётная запись");
        // Sign-out is always the last row and uses the danger color for its icon and title;
        // OfficeLaunchTask in mode 1 runs it with the activity.
        addSettingsRow(R.drawable.settings_account, "Выйти из Кода дела", null, true, new OfficeLaunchTask(host, activity, 1));
    }

    /**
     * Each call starts a new card, so every later row goes under this header until the next
     * addSection.
     */
    public final void addSection(String title) {
        Context context = contentLayout.getContext();
        TextView header = makeTextView(context, title, 14, Theme.x0(null, Theme.n6, false), true);
        header.setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(12), AndroidUtilities.dp(8));
        AccessibilityHelper.setHeading(header, true);
        contentLayout.addView(header);

        sectionLayout = new LinearLayout(context);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);

        // Card background
        GradientDrawable cardDrawable = new GradientDrawable();
        cardDrawable.setColor(Theme.x0(null, Theme.d6, false));
        cardDrawable.setCornerRadius(AndroidUtilities.dp(16));
        sectionLayout.setBackground(cardDrawable);
        // Clipping to the rounded background's outline keeps the rows' square ripples inside the
        // card's 16dp corners.
        sectionLayout.setClipToOutline(true);

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the full width and wraps
        // its rows.
        contentLayout.addView(sectionLayout, new LinearLayout.LayoutParams(-1, -2));
    }

    public final void addDivider() {
        // An empty card gets no divider, so dividers only ever sit between two rows.
        if (sectionLayout.getChildCount() == 0) return;

        View divider = new View(sectionLayout.getContext());
        divider.setBackgroundColor(Theme.x0(null, Theme.d7, false));
        // The divider is one pixel high and inset 16dp at both ends.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, 1);
        lp.setMarginStart(AndroidUtilities.dp(16));
        lp.setMarginEnd(AndroidUtilities.dp(16));
        sectionLayout.addView(divider, lp);
    }

    public final void addSettingsRow(int iconResId, String title, String subtitle, boolean danger, Runnable action) {
        Context context = sectionLayout.getContext();
        // The divider is added before the row, which is why the first row of a card has none above
        // it.
        addDivider();

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A row with a subtitle gets a taller minimum height, 66dp instead of 54dp, to fit the
        // second line.
        row.setMinimumHeight(AndroidUtilities.dp(subtitle == null ? 54 : 66));
        row.setPadding(AndroidUtilities.dp(14), AndroidUtilities.dp(10), AndroidUtilities.dp(12), AndroidUtilities.dp(10));
        ColorStateList rs = ColorStateList.valueOf(Theme.x0(null, Theme.i6, false));
        GradientDrawable mask = new GradientDrawable();
        mask.setColor(0xFFFFFFFF);
        mask.setCornerRadius(AndroidUtilities.dp(0));
        // The ripple has no content layer and an opaque mask, so only the press effect is drawn
        // and the card color shows through.
        row.setBackground(new RippleDrawable(rs, null, mask));

        // Danger rows reuse this one color for both the icon tint and the title text.
        int iconColor = Theme.x0(null, danger ? Theme.p7 : Theme.v6, false);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        icon.setColorFilter(iconColor);
        icon.setPadding(AndroidUtilities.dp(6), AndroidUtilities.dp(6), AndroidUtilities.dp(6), AndroidUtilities.dp(6));
        row.addView(icon, new LinearLayout.LayoutParams(AndroidUtilities.dp(34), AndroidUtilities.dp(34)));

        LinearLayout text = new LinearLayout(context);
        text.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take all the space left between the icon
        // and the arrow.
        LinearLayout.LayoutParams tp = new LinearLayout.LayoutParams(0, -2, 1f);
        tp.setMarginStart(AndroidUtilities.dp(10));
        tp.setMarginEnd(AndroidUtilities.dp(8));
        row.addView(text, tp);

        // Title
        TextView titleText = makeTextView(context, title, 16, danger ? iconColor : Theme.x0(null, Theme.G6, false), true);
        text.addView(titleText);

        // Subtitle
        if (subtitle != null) {
            // The subtitle color mixes the card background with the title text color using factor
            // 0.68.
            int blend = ColorMixer.blend(0.68f, Theme.x0(null, Theme.d6, false), Theme.x0(null, Theme.G6, false));
            TextView subText = makeTextView(context, subtitle, 13, blend, false);
            subText.setPadding(0, AndroidUtilities.dp(3), 0, 0);
            text.addView(subText);
        }

        // Trailing arrow
        ImageView arrow = UiHelper.createImageView(context, R.drawable.msg_arrowright);
        arrow.setColorFilter(Theme.x0(null, Theme.m6, false));
        row.addView(arrow, new LinearLayout.LayoutParams(AndroidUtilities.dp(16), AndroidUtilities.dp(16)));

        // Accessibility label
        row.setContentDescription(subtitle != null ? TextJoiner.concat(title, ". ", subtitle) : title);
        row.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        text.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        row.setOnClickListener(new RunnableClickListener(6, action));
        row.setFocusable(true);
        sectionLayout.addView(row, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so sp is in sp units. The bold flag
     * switches to the sans-serif-medium face rather than applying a bold style.
     */
    public static TextView makeTextView(Context context, String text, int sp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(color);
        if (bold) {
            view.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        }
        return view;
    }
}
