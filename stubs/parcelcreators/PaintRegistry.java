// Stands in for Play services' generated parcel creators: kind 7 reads a PointsParcel, kind 9 a StateParcel, field by field.
package parcelcreators;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.PointsParcel;
import app.parcel.StateParcel;

import static parcelwriter.PngChunks.fieldId;
import static parcelwriter.PngChunks.fieldSize;
import static parcelwriter.PngChunks.readHeader;

public final class PaintRegistry implements Parcelable.Creator {
    public final int kind;

    public PaintRegistry(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Play services' reader throws on an outer header with the wrong id, a field of the wrong
        // size, or reading past the end; this stub checks none.
        int end = fieldSize(in, readHeader(in));
        end += in.dataPosition();
        PointF[] points = null;
        int index = 0;
        StateParcel state = new StateParcel();
        while (in.dataPosition() < end) {
            int header = readHeader(in);
            int id = fieldId(header);
            int size = fieldSize(in, header);
            int next = in.dataPosition() + size;
            if (kind == 7) {
                if (id == 2) points = in.createTypedArray(PointF.CREATOR);
                else if (id == 3) index = in.readInt();
            } else {
                switch (id) {
                    case 2: state.mode = in.readInt(); break;
                    case 3: state.level = in.readInt(); break;
                    case 4: state.count = in.readInt(); break;
                    case 5: state.enabled = in.readInt() != 0; break;
                    case 6: state.visible = in.readInt() != 0; break;
                    case 7: state.scale = in.readFloat(); break;
                    default: break;
                }
            }
            in.setDataPosition(next);
        }
        return kind == 7 ? new PointsParcel(points, index) : state;
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 7 ? new PointsParcel[size] : new StateParcel[size];
    }
}
