// Stands in for Play services' safe-parcel writer and reader: fields are tagged with an id and a size, sections carry their length.
package parcelwriter;

import android.os.Parcel;
import android.os.Parcelable;

public final class PngChunks {
    private static final int LONG_SIZE = 0xFFFF;

    public static void writeHeader(Parcel out, int id, int size) {
        out.writeInt((size << 16) | id);
    }

    // Opens a section of unknown length; the returned position goes to endSection.
    public static int beginSection(Parcel out, int id) {
        writeHeader(out, id, LONG_SIZE);
        out.writeInt(0);
        return out.dataPosition();
    }

    public static void endSection(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition(start - 4);
        out.writeInt(end - start);
        out.setDataPosition(end);
    }

    public static void writeTypedArray(Parcel out, int id, Parcelable[] values, int flags) {
        if (values == null) return;
        int start = beginSection(out, id);
        out.writeTypedArray(values, flags);
        endSection(out, start);
    }

    public static int readHeader(Parcel in) {
        return in.readInt();
    }

    public static int fieldId(int header) {
        return header & 0xFFFF;
    }

    public static int fieldSize(Parcel in, int header) {
        int size = header >>> 16;
        return size == LONG_SIZE ? in.readInt() : size;
    }
}
