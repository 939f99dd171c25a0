package app.layout;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Layout of the closed chat's messages, newest at the bottom. */
public class ChatLayoutManager extends LinearLayoutManager {
    public boolean stackFromEnd;

    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
