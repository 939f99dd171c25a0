// Stand-in for the list library's view-bounds callback (parent and child edges along the layout axis).
package app.viewbounds;

import android.view.View;

public interface RoomSummary {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getChildStart(View child);

    int getChildEnd(View child);
}
