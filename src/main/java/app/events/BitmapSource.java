package app.events;

import app.concurrent.ConnectionListener;
import app.metadata.MediaDetails;

/** Loads bitmaps as futures, from encoded bytes or from media details. */
public interface BitmapSource {
    ConnectionListener decode(byte[] data);

    ConnectionListener loadFromDetails(MediaDetails details);
}
