// Stand-in for the media library's track group (formats offered together).
package app.groups;

import app.format.TrackFormat;

public final class ItemGroup {
    public final TrackFormat[] formats;
    public final int size;

    public ItemGroup(TrackFormat... formats) {
        this.formats = formats;
        this.size = formats.length;
    }
}
