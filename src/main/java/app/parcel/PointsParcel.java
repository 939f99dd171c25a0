/*
 * Writes a points array and an index into a Parcel as one section opened by beginSection and
 * closed by endSection, with the points as a typed array under id 2 and the index as a
 * header-prefixed int under id 3.
 */
package app.parcel;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import parcelbase.ParcelBase;

import parcelcreators.PaintRegistry;

import parcelwriter.PngChunks;

public final class PointsParcel extends ParcelBase {

    /**
     * Android looks up this exact public static field name when rebuilding the class from a
     * Parcel.
     */
    public static final Parcelable.Creator<PointsParcel> CREATOR = new PaintRegistry(7);

    public final PointF[] points;
    public final int index;

    public PointsParcel(PointF[] points, int index) {
        this.points = points;
        this.index = index;
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int start = PngChunks.beginSection(out, 20293);
        PngChunks.writeTypedArray(out, 2, this.points, flags);
        PngChunks.writeHeader(out, 3, 4);
        out.writeInt(this.index);
        PngChunks.endSection(out, start);
    }
}
