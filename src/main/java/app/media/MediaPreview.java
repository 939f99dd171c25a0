/*
 * Holds the ImageReceiver that draws an attachment's preview; the reference is set once at
 * construction.
 */
package app.media;

import org.telegram.messenger.ImageReceiver;

/** Preview image of an attachment. */
public class MediaPreview {
    public final ImageReceiver imageReceiver;

    public MediaPreview(ImageReceiver imageReceiver) {
        this.imageReceiver = imageReceiver;
    }
}
