package app.sharelink;

import org.telegram.messenger.AndroidUtilities;

/**
 * The share-link screen's steps by kind: 0 keeps the theme picker in step with the card's panel
 * (posted once the screen has opened, then run by the card whenever its panel moves), 1 the picks
 * changed, 2 the picker was just added.
 */
public final class CanvasSurface implements Runnable {
    public final ShareLinkFragment fragment;
    public final int kind;

    public CanvasSurface(ShareLinkFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /** The panel's rect in the screen's coordinates, which clips the picker. */
    private void placePanel(ChatFragment card) {
        fragment.revealOffset = AndroidUtilities.dp(10);
        fragment.revealProgress = card.getPanelTop();
        fragment.tabsOffset = card.getWidth() - AndroidUtilities.dp(10);
        fragment.dragStartY = card.getPanelBottom();
        fragment.dragStartX = AndroidUtilities.dp(20);
    }

    @Override
    public void run() {
        final ShareLinkFragment f = fragment;
        final ChatFragment card = f.themeView;
        if (card == null || f.rootLayout == null) {
            return;
        }
        switch (kind) {
            case 0:
                card.onPanelChanged = this;
                if (card.themeEditable && card.firstOverlayTarget == 0f && card.firstOverlayProgress == 0f && !card.panelShown) {
                    card.panelShown = true;
                    card.setPanelOpen(true);
                }
                placePanel(card);
                f.updateHeader(card.getPanelTop(), card.firstOverlayProgress, card.firstOverlayProgress > 0.01f);
                break;
            case 1:
                f.updateGridPadding();
                if (f.themeLoader != null) {
                    f.themeLoader.prepareTheme();
                }
                if (f.headerOverlay != null) {
                    f.headerOverlay.invalidate();
                }
                card.invalidate();
                break;
            default:
                placePanel(card);
                f.updateHeaderLayout();
                if (f.headerView != null) {
                    f.headerView.invalidateOutline();
                }
                break;
        }
    }
}
