package recycler;

import android.view.View;

/** How a list lays its children out along the scroll axis (start/end edges, room left). */
public interface RoomSummary {
    int getChildStart(View child);

    int getChildEnd(View child);

    View getChildAt(int index);

    int getRemainingSpace();

    int getItemCount();
}
