package org.telegram.utils.twidget;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.UserConfigStore;
import org.telegram.messenger.WidgetsConfig;

/**
 * Warm-up of the widget engine: while enabled and not switched off by the app config, the engine
 * is bound ahead of the first widget and kept for the usual 30 s of an unused connection.
 */
public abstract class WidgetEngineBase {
    public boolean enabled;

    /** The widgets setting of the first activated account, or null when none is activated. */
    public WidgetsConfig currentConfig() {
        for (int account = 0; account < 4; account++) {
            if (UserConfigStore.getInstance(account).isActivated()) {
                return (WidgetsConfig) AccountManager.getInstance(account).appConfig.widgetState.value;
            }
        }
        return null;
    }

    /** Called with the manager's lock held and its context set. */
    public void applyConfig(WidgetsConfig config) {
        final WidgetEngineManager manager = (WidgetEngineManager) this;
        if (!enabled || config == null || config.disabled || WidgetSession.isWidgetsDisabled()) {
            return;
        }
        final EngineConnection connection = manager.obtainConnection();
        if (connection.refCount <= 0 && !connection.suspended) {
            manager.handler.removeCallbacks(connection.unbindTask);
            manager.handler.postDelayed(connection.unbindTask, 30_000L);
        }
    }
}
