package callbacks;

import hints.HintProvider;

/**
 * A control shown in a panel, as its host sees it: attach/detach and visibility, refresh and
 * reload, whether it is enabled, locked or standalone, its hints and description, dismissal, and
 * slider (saturation) changes.
 */
public interface ResultListener {
    void onAttached();

    void onDetached();

    void onVisibilityChanged(boolean visible);

    void onRefresh();

    void onReload();

    void onDismissed();

    boolean isEnabled();

    boolean isLocked();

    boolean isStandalone();

    HintProvider getHintProvider();

    CharSequence getContentDescription();

    void onSaturationChanged(boolean fromUser, float value);
}
