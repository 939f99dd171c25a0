package gifts;

import android.view.View;

/**
 * A gift panel whose placeholder is hidden once the gift has appeared.
 */
public final class GiftPanelHolder {
    public final Host host;

    public GiftPanelHolder(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final View placeholder;

        public Host(View placeholder) {
            this.placeholder = placeholder;
        }
    }
}
