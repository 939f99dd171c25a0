package app.dispatch;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.Components.AlertHelper;

import ru.koddela.telegram.demo.R;

/**
 * View of one peer's story; shares the shown story to other dialogs.
 */
public class StoryContainerView extends FrameLayout {
    /** The story on screen. */
    public static final class StoryHolder {
        public TL_stories.StoryItem item;
    }

    public final int currentAccount;
    public final int classGuid;
    public final StoryHolder storyHolder = new StoryHolder();
    public long dialogId;

    public StoryContainerView(Context context, int currentAccount, int classGuid, long dialogId) {
        super(context);
        this.currentAccount = currentAccount;
        this.classGuid = classGuid;
        this.dialogId = dialogId;
    }

    public static int getAccount(StoryContainerView view) {
        return view.currentAccount;
    }

    // Tells the user the story went out; plain is false when it was sent with an effect.
    public void onShared(boolean plain) {
        new AlertHelper(this, null).createSimpleBulletin(R.raw.info, 36, LocaleController.getString(R.string.StoryShared, null)).show();
    }
}
