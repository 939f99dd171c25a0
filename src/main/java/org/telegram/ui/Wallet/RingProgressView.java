package org.telegram.ui.Wallet;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.ProgressRing;

/** Ring around the diamond of a chat wallet card while its transfer is processed. */
public final class RingProgressView extends ProgressRing {
    public final WalletCardView2 card;

    public RingProgressView(WalletCardView2 card, ThemeResourcesProvider resourcesProvider) {
        super(card.view);
        this.card = card;
    }
}
