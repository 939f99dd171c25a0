package app.events;

import futures.PendingResult;
import media.MediaInfo;

/** Loads bitmaps for media items, from encoded bytes or from the item's artwork. */
public interface BitmapLoader {
    PendingResult decodeBitmap(byte[] data);

    PendingResult loadBitmap(MediaInfo request);
}
