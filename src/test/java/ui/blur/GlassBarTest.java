package ui.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RenderNode;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.LaunchActivity;

import testsupport.Program;

/** The glass bar of the communities screen (⋮ → Сообщества) draws the list under it through the blur chain. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlassBarTest {
    @Test
    public void theCommunitiesBarBlursWhatLiesUnderIt() {
        TLRPC.User self = new TLRPC.TL_user();
        self.id = 5200;
        self.first_name = "Анна";
        self.self = true;
        UserConfigStore.getInstance(UserConfigStore.selectedAccount).setCurrentUser(self);
        Program.enter();
        ((DialogsActivity) LaunchActivity.getLastFragment()).actionBar.menu.getItem(0).subItems.get(2).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View root = LaunchActivity.instance.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ActionBar bar = LaunchActivity.getLastFragment().getActionBar();
        assertTrue(bar.blurEnabled);

        // The render thread's canvas, as a frame of the window draws the bar.
        RenderNode frame = new RenderNode("frame");
        frame.setPosition(0, 0, bar.getWidth(), bar.getHeight());
        bar.draw(frame.beginRecording(bar.getWidth(), bar.getHeight()));
        frame.endRecording();

        BlurLayer blur = bar.blurPair.blurLayer;
        assertTrue(bar.blurPair.rootNode.hasDisplayList());
        assertEquals(bar.getWidth() / 8, blur.downNodes[0].getWidth());
        assertTrue(blur.upNodes[1].hasDisplayList() && blur.upNodes[1].getWidth() == bar.getWidth());
        assertEquals(bar.getWidth(), bar.glassBackground.getBounds().width());
        UserConfigStore.getInstance(UserConfigStore.selectedAccount).setCurrentUser(null);
    }
}
