package app.handlers;

import java.util.ArrayList;

import app.cyrimex.RichTextSheet;
import org.telegram.messenger.ItemsFiller;
import org.telegram.ui.Components.ListItem;

/**
 * Fills a sheet's list; kind 3 lists the AI compose sheet: header, the preview once a result came
 * and the prompt input.
 */
public final class ListCallback implements ItemsFiller {
    public final Object owner;
    public final int kind;

    public ListCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object items, Object adapter) {
        RichTextSheet sheet = (RichTextSheet) owner;
        ArrayList<ListItem> list = (ArrayList<ListItem>) items;
        list.add(ListItem.asCustom(1, sheet.headerLayout));
        if (sheet.richMessage != null) {
            list.add(ListItem.asCustom(2, sheet.contentLayout));
        }
        list.add(ListItem.asCustom(3, sheet.inputLayout));
    }
}
