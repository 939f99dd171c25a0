package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** The attach sheet as its photo page sees it: its modes, its caption field and its scroll offsets. */
public class ChatAttachAlert extends BottomSheet {
    public static int S4 = 0;
    public boolean K1;
    public boolean L1;
    public boolean M1;
    public boolean V1;
    public int Y2;
    public Object Z2;
    public Object O1;
    public final float[] O2 = new float[2];
    public AttachCaptionPanel M4;
    public final View b;
    private final EditText commentView;

    public ChatAttachAlert(Context context, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        b = sheetView;
        commentView = new EditText(context);
    }

    /** The caption field. */
    public EditText a1() {
        return commentView;
    }
}
