// Stand-in for the media library's item metadata (artwork bytes or URI).
package app.metadata;

import android.net.Uri;

public final class MediaDetails {
    public final byte[] artworkData;
    public final Uri artworkUri;

    public MediaDetails(byte[] artworkData, Uri artworkUri) {
        this.artworkData = artworkData;
        this.artworkUri = artworkUri;
    }
}
