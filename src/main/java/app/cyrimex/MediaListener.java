/*
 * Receives picker results for a TimeFormat editor, turns them into page content, and dismisses the
 * AttachSheet in every path. A chosen location becomes a map block added to the page editor and
 * marks the host changed. A photo selection adds only its first item.
 */
package app.cyrimex;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.LocationPickerDelegate;
import org.telegram.ui.Components.PhotoPickerDelegate;
import org.telegram.ui.Components.AttachSheet;

public final class MediaListener implements LocationPickerDelegate, PhotoPickerDelegate {
    public final TimeFormat host;
    public final AttachSheet loader;

    public MediaListener(TimeFormat host, AttachSheet loader) {
        this.host = host;
        this.loader = loader;
    }

    @Override
    public void onLocationSelected(TLRPC.MessageMedia messageMedia, int messageScheduleDate, boolean notify, int scheduleDate, long replyId) {
        TimeFormat host = this.host;
        AttachSheet loader = this.loader;
        // Without media or geo data the sheet is just dismissed; nothing is added or marked
        // changed.
        if (messageMedia == null || messageMedia.geo == null) {
            loader.dismiss(true);
            return;
        }
        TL_iv.pageBlockMap block = new TL_iv.pageBlockMap();
        block.geo = messageMedia.geo;
        block.zoom = 15;
        block.w = 600;
        block.h = 400;
        host.pageEditor.addBlock(block);
        host.setChanged(true);
        loader.dismiss(true);
    }

    @Override
    public void onPhotosSelected(ArrayList paths, CharSequence caption, boolean notify, int scheduleDate, int channelId, long topicId, boolean forward, long effectId) {
        if (!paths.isEmpty()) {
            // Only the first element is used, cast to MessageObject; further selections are
            // ignored. Unlike the location path, setChanged is not called here.
            this.host.pageEditor.addPhoto((MessageObject)paths.get(0));
        }
        this.loader.dismiss(true);
    }
}
