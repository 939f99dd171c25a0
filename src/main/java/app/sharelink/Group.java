/*
 * Holds a section's type, title and items, plus a mutable messageId that ClickAction uses as the
 * scroll target position.
 */
package app.sharelink;

import java.util.ArrayList;

public final class Group {
    public int messageId;
    
    public final String title;
    public final int type;
    public final ArrayList items;
    
    public Group(int t, String title, ArrayList items) {
        type = t;
        this.title = title;
        this.items = items;            
    }
}
