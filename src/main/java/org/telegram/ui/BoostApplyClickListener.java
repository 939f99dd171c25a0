package org.telegram.ui;

import android.view.View;

import java.util.ArrayList;

import app.ui3.ChatBoostsSheet;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.AlertHelper;

/**
 * Click on a sheet's button; kind 21 moves the boosts picked in a boosts sheet (a) to the chat (b)
 * and says so in the chat, or shows the server's error in the sheet.
 */
public class BoostApplyClickListener implements View.OnClickListener {
    public final int kind;
    public final Object a;
    public final Object b;

    public BoostApplyClickListener(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void onClick(View v) {
        ChatBoostsSheet sheet = (ChatBoostsSheet) a;
        TLRPC.Chat chat = (TLRPC.Chat) b;
        if (sheet.selectedBoosts.isEmpty()) {
            return;
        }
        TL_stories.TL_premium_applyBoost req = new TL_stories.TL_premium_applyBoost();
        req.slots = new ArrayList<>();
        for (TL_stories.TL_myBoost boost : sheet.selectedBoosts) {
            req.slots.add(boost.slot);
        }
        req.peer = AccountManager.getInstance(sheet.currentAccount).getInputPeer(-chat.id);
        v.setEnabled(false);
        ConnectionsManager.getInstance(sheet.currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            v.setEnabled(true);
            if (error == null) {
                sheet.dismiss();
                AlertHelper.of(sheet.parentFragment).createSimpleBulletin("Чат «" + chat.title + "» усилен").show();
            } else {
                // The sheet stays, with the server's error shown over it.
                new AlertHelper(sheet.rootContainer, sheet.resourcesProvider).showError(error, false);
            }
        }));
    }
}
