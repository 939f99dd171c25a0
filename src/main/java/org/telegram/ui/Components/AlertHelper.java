/*
 * Makes the bulletins of one screen, each an optional raw-image icon with a title and an optional
 * subtitle. The container and fragment are fixed when the helper is made, and every builder goes
 * through make, except the sticker notice. The static helpers act on the top screen through global
 * and quietly do nothing when no screen is shown.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

/** Builds the bulletins of one screen: an icon (a raw image) with one or two lines of text. */
public class AlertHelper {
    public final ViewGroup container;
    public final BaseFragment fragment;
    public final ThemeResourcesProvider resourcesProvider;

    public AlertHelper(ViewGroup container, ThemeResourcesProvider resourcesProvider) {
        // This public constructor has no fragment, so make cannot fall back to the fragment's
        // container.
        this(container, null, resourcesProvider);
    }

    private AlertHelper(ViewGroup container, BaseFragment fragment, ThemeResourcesProvider resourcesProvider) {
        this.container = container;
        this.fragment = fragment;
        this.resourcesProvider = resourcesProvider;
    }

    public static AlertHelper of(BaseFragment fragment) {
        return new AlertHelper(Bulletin.containerOf(fragment), fragment, fragment.getResourceProvider());
    }

    public static AlertHelper of(ViewGroup container) {
        // No fragment and no resources provider: the bulletin uses default theme colours.
        return new AlertHelper(container, null, null);
    }

    /** The helper of the screen on top, or null when no screen is shown. */
    public static AlertHelper global() {
        BaseFragment fragment = LaunchActivity.getLastFragment();
        return fragment != null ? of(fragment) : null;
    }

    /**
     * All four must hold: a fragment, an activity, a built view and that view attached to a
     * parent. The builders here do not check it.
     */
    public static boolean canShow(BaseFragment fragment) {
        return fragment != null && fragment.getParentActivity() != null && fragment.getFragmentView() != null
                && fragment.getFragmentView().getParent() != null;
    }

    private Bulletin make(int iconRawId, CharSequence title, CharSequence subtitle, int duration) {
        // A screen closed before its answer came has no container: the bulletin is made, and shows nowhere.
        ViewGroup container = this.container != null ? this.container : Bulletin.containerOf(fragment);
        // With no container at all, the application context inflates the layout.
        Context context = container != null ? container.getContext() : ApplicationLoader.applicationContext;
        TwoLineBulletinLayout layout = new TwoLineBulletinLayout(context, resourcesProvider);
        // Icon id 0 hides the image; any other id is decoded as a bitmap, so it must name a
        // decodable raw image.
        if (iconRawId != 0) {
            layout.imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), iconRawId));
        } else {
            layout.imageView.setVisibility(View.GONE);
        }
        layout.titleTextView.setText(title);
        layout.subtitleTextView.setText(subtitle);
        // A null subtitle hides its line, leaving a one-line bulletin.
        layout.subtitleTextView.setVisibility(subtitle == null ? View.GONE : View.VISIBLE);
        return Bulletin.makeForLayout(container, layout, duration);
    }

    public Bulletin createSimpleBulletin(int iconRawId, CharSequence title, CharSequence subtitle) {
        return make(iconRawId, title, subtitle, Bulletin.DURATION_LONG);
    }

    public Bulletin createSimpleBulletin(int iconRawId, int iconSizeDp, CharSequence text) {
        // Width and height are set after make, on the layout make built, giving a square icon of
        // iconSizeDp, e.g. 36 dp.
        Bulletin bulletin = make(iconRawId, text, null, Bulletin.DURATION_SHORT);
        ((TwoLineBulletinLayout) bulletin.layout).imageView.getLayoutParams().width = AndroidUtilities.dp(iconSizeDp);
        ((TwoLineBulletinLayout) bulletin.layout).imageView.getLayoutParams().height = AndroidUtilities.dp(iconSizeDp);
        return bulletin;
    }

    public Bulletin createSimpleBulletin(CharSequence text) {
        return make(0, text, null, Bulletin.DURATION_SHORT);
    }

    public Bulletin createErrorAlert(CharSequence title, CharSequence text) {
        return make(R.raw.error, title, text, Bulletin.DURATION_LONG);
    }

    public Bulletin createStickerNotice(TLRPC.Document document, CharSequence title, CharSequence text) {
        // Uses the stored container directly, without make's fallback to the fragment's container.
        Context context = container != null ? container.getContext() : ApplicationLoader.applicationContext;
        return Bulletin.makeForLayout(container, new ObjectBulletinLayout(context, document, 0, 0, title, resourcesProvider).withSubtitle(text), Bulletin.DURATION_LONG);
    }

    public Bulletin createCopyLinkBulletin(boolean privateLink) {
        return make(R.raw.copy, privateLink ? "Ссылка скопирована. Она работает только для участников чата." : "Ссылка скопирована в буфер обмена.", null, Bulletin.DURATION_SHORT);
    }

    public void showError(String text, boolean top) {
        make(R.raw.error, text, null, Bulletin.DURATION_LONG).show(top);
    }

    public void showError(TLRPC.TL_error error, boolean top) {
        showError(errorText(error), top);
    }

    /** A server error as the user reads it: the text strings.xml keeps under its code, else the code. */
    private static String errorText(TLRPC.TL_error error) {
        // Yields null when the error or its text is missing.
        return error != null && error.text != null ? LocaleController.getString(0, error.text) : null;
    }

    public static void showError(String text) {
        // Without a shown screen, global gives null and the error is dropped.
        AlertHelper helper = global();
        if (helper != null) {
            helper.showError(text, false);
        }
    }

    public static void showError(TLRPC.TL_error error) {
        showError(errorText(error));
    }

    public static void showError(String text, ViewGroup container, ThemeResourcesProvider resourcesProvider) {
        new AlertHelper(container, resourcesProvider).showError(text, false);
    }

    public static void showToast(String text) {
        AlertHelper helper = global();
        if (helper != null) {
            // Unlike showError, this shows a short bulletin with no icon.
            helper.createSimpleBulletin(text).show();
        }
    }

    public static Bulletin createMuteBulletin(BaseFragment fragment, boolean muted, ThemeResourcesProvider resourcesProvider) {
        return new AlertHelper(Bulletin.containerOf(fragment), fragment, resourcesProvider)
                .createSimpleBulletin(R.raw.info, 36, muted ? "Уведомления отключены" : "Уведомления включены");
    }

    /** Type 4: muted for the given time; type 5: notifications back on after it. */
    public static Bulletin createMuteForBulletin(BaseFragment fragment, int type, int seconds, ThemeResourcesProvider resourcesProvider) {
        // Whole days win over hours, and hours over minutes, each rounded down: 90000 gives 1 day,
        // 7200 gives 2 hours, and 30 gives 1 minute because of the floor of one.
        String period = seconds >= 86400 ? seconds / 86400 + " дн." : seconds >= 3600 ? seconds / 3600 + " ч." : Math.max(1, seconds / 60) + " мин.";
        // Type 4 gets the muted-for text; any other type gets the back-on text.
        String text = type == 4 ? "Уведомления отключены на " + period : "Уведомления включатся через " + period;
        return new AlertHelper(Bulletin.containerOf(fragment), fragment, resourcesProvider).createSimpleBulletin(R.raw.info, 36, text);
    }

    /** enabled is the state before the change: 1 turns the sound off, 0 turns it on. */
    public static Bulletin createSoundBulletin(int enabled, BaseFragment fragment, ThemeResourcesProvider resourcesProvider) {
        // Any non-zero value takes the sound-off text, not only 1.
        return new AlertHelper(Bulletin.containerOf(fragment), fragment, resourcesProvider)
                .createSimpleBulletin(R.raw.info, 36, enabled != 0 ? "Звук отключён" : "Звук включён");
    }
}
