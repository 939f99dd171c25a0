package org.telegram.ui.Cells;

import java.util.ArrayList;

import reactions.ResultCallback;

/** The reaction buttons of a message cell: where the row sits in the cell and where each button is in the row. */
public class ReactionsRow {
    public float originX;
    public float originY;
    public final ArrayList<Button> buttons = new ArrayList<>();

    public static class Button {
        public final ResultCallback reaction;
        public float left;
        public float top;
        public float width;
        public float height;

        public Button(ResultCallback reaction) {
            this.reaction = reaction;
        }
    }

    /** The button that shows this reaction, or null. */
    public Button find(ResultCallback reaction) {
        for (int i = 0; reaction != null && i < buttons.size(); i++) {
            ResultCallback r = buttons.get(i).reaction;
            if (r.documentId == reaction.documentId && java.util.Objects.equals(r.emoticon, reaction.emoticon)) {
                return buttons.get(i);
            }
        }
        return null;
    }
}
