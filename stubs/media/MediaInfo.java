// Stands in for the player's media metadata, as far as artwork goes: its URI or its bytes.
package media;

import android.net.Uri;

public final class MediaInfo {
    public final Uri artworkUri;
    public final byte[] artworkData;

    public MediaInfo(Uri artworkUri, byte[] artworkData) {
        this.artworkUri = artworkUri;
        this.artworkData = artworkData;
    }
}
