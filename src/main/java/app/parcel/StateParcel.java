/*
 * Writes six mutable settings into a Parcel as one section, each preceded by a writeHeader call
 * with its id, 2 through 7 in field order, and size 4; the two booleans go out as ints, 1 for true
 * and 0 for false, and scale as a float.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelbase.ParcelBase;

import parcelcreators.PaintRegistry;

import parcelwriter.PngChunks;

public final class StateParcel extends ParcelBase {

    public static final Parcelable.Creator<StateParcel> CREATOR = new PaintRegistry(9);

    /**
     * No constructor assigns these, so they stay 0, false and 0f until a caller sets them.
     */
    public int mode, level, count;
    public boolean enabled, visible;
    public float scale;


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = PngChunks.beginSection(out, 20293);
        
        PngChunks.writeHeader(out, 2, 4);
        out.writeInt(this.mode);
        PngChunks.writeHeader(out, 3, 4);
        out.writeInt(this.level);
        PngChunks.writeHeader(out, 4, 4);
        out.writeInt(this.count);
        PngChunks.writeHeader(out, 5, 4);
        out.writeInt(this.enabled ? 1 : 0);
        PngChunks.writeHeader(out, 6, 4);
        out.writeInt(this.visible ? 1 : 0);
        PngChunks.writeHeader(out, 7, 4);
        out.writeFloat(this.scale);

        PngChunks.endSection(out, start);
    }
}
